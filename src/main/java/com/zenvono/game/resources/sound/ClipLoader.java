package com.zenvono.game.resources.sound;

import com.zenvono.game.resources.images.ImageLoader;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;

/**
 * Loads the sounds named in a list on the class path, each opened as a Clip.
 */
public class ClipLoader {

	private static final ClipLoader instance = new ClipLoader();

	private final Map<String, Clip> clips = new ConcurrentHashMap<String, Clip>();

	public static ClipLoader getInstance() {
		return instance;
	}

	/** @return whether Java Sound can give a Clip */
	public boolean isAudioDeviceAvailable() {
		try {
			AudioSystem.getClip().close();
			return true;
		} catch (Exception ex) {
			return false;
		}
	}

	/** Reads a list of the same form as ImageLoader's and opens each file as a Clip. */
	public void load(String listResource) throws ClipException {
		Map<String, URL> list;
		try {
			list = ImageLoader.readList(listResource);
		} catch (IOException ex) {
			throw new ClipException(ex.getMessage());
		}
		for (Map.Entry<String, URL> item : list.entrySet()) {
			if (item.getValue() == null) {
				throw new ClipException("Cannot find the sound '" + item.getKey() + "' of '" + listResource + "'");
			}
			try (InputStream in = new BufferedInputStream(item.getValue().openStream());
					AudioInputStream audio = AudioSystem.getAudioInputStream(in)) {
				Clip clip = AudioSystem.getClip();
				clip.open(audio);
				clips.put(item.getKey(), clip);
			} catch (Exception ex) {
				throw new ClipException("Cannot open the sound '" + item.getKey() + "': " + ex.getMessage());
			}
		}
	}

	Clip getClip(String key) {
		return clips.get(key);
	}
}
