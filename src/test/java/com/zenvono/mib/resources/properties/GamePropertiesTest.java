/*
 * Loads a settings file holding a comment line, a blank line, a mixed-case key, a value that is
 * not a number, a line with no '=' and spaces around '='. Standard output is captured so the
 * printed warnings can be checked. Times in the file are in milliseconds and come back multiplied
 * by a million, so 250 becomes 250000000.
 */
package com.zenvono.mib.resources.properties;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GamePropertiesTest {

	@Test
	void theIniFileGivesTimesInMillisecondsAndKeepsTheDefaultForABadValue(@TempDir Path dir) throws Exception {
		Path ini = Files.writeString(dir.resolve("s.ini"), "// a comment\n\ntime.centering=250\nTIME.WORDDISPLAY=300\n"
				+ "time.capture=soon\njust words\ntest.ouputfolder=/data/out\ntest.dateformat=yyyy\ntime.scoredisplay = 700\n");
		PrintStream stdout = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		GameProperties p;
		try {
			p = GameProperties.load(ini.toFile());
		} finally {
			// Restored in finally so that a failing load still leaves later tests printing to the
			// real console.
			System.setOut(stdout);
		}
		assertEquals(250000000L, p.getTimeCentering());
		assertEquals(300000000L, p.getTimeWordDisplay());
		assertEquals(1500000000L, p.getTimeCapture(), "the default stays");
		assertEquals(700000000L, p.getTimeScoreDisplay(), "spaces around the = sign");
		assertEquals(new File("/data/out"), p.getTestOutputFolder());
		assertEquals("yyyy", p.getTestDateFormat().toPattern());
		// Only the bad value and the unrecognised line warn; the comment, blank and valid lines
		// print nothing, and each warning ends with the platform line separator.
		assertEquals(String.join(System.lineSeparator(), "Warning: ini file val 'soon' not valid for key 'time.capture'",
				"Warning: ini file line 'just words' not recognised", ""), out.toString());
	}
}
