package com.zenvono.game.engine;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Things held by key in insertion order; iteration goes over copies so that
 * they can be added, removed and replaced while they are being updated.
 */
class Keyed<T> {

	private final LinkedHashMap<String, T> map = new LinkedHashMap<String, T>();

	synchronized void put(String key, T value) {
		// a key already held keeps its place
		map.put(key, value);
	}

	synchronized T get(String key) {
		return map.get(key);
	}

	synchronized T remove(String key) {
		return map.remove(key);
	}

	synchronized List<T> copy() {
		return new ArrayList<T>(map.values());
	}
}
