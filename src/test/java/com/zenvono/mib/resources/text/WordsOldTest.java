/*
 * Checks that a random word selection pairs one word from the relaxed list with one from the
 * anxious list, in either order.
 */
package com.zenvono.mib.resources.text;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class WordsOldTest {

	private static List<String> words(String list) {
		// Reads a list from the resources next to WordsOld, one word per line.
		return new BufferedReader(new InputStreamReader(WordsOld.class.getResourceAsStream(list))).lines().collect(Collectors.toList());
	}

	@Test
	void eachSelectionIsOneRelaxedAndOneAnxiousWordFromTheShippedLists() {
		List<String> relaxed = words("relaxed.txt");
		List<String> anxious = words("anxious.txt");
		// All three shipped lists must hold more than one word before any draws are checked.
		assertTrue(relaxed.size() > 1 && anxious.size() > 1 && words("dummy.txt").size() > 1);
		for (int i = 0; i < 20; i++) {
			WordsOld.WordSelection s = WordsOld.get();
			// Either side may hold the relaxed word, so both orders pass.
			assertTrue(relaxed.contains(s.left) && anxious.contains(s.right) || anxious.contains(s.left) && relaxed.contains(s.right),
					s.left + " / " + s.right);
		}
	}
}
