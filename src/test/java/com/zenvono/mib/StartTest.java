/*
 * Starts the game with an ini file and a schema file passed as arguments. It checks, through
 * captured standard output and through GameProperties, that both files were used. It also checks
 * that the window shows at screen size with the title area painted.
 */
package com.zenvono.mib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenvono.game.engine.GameFrame;
import com.zenvono.game.engine.Renderer;
import com.zenvono.game.tools.DimensionTool;
import com.zenvono.mib.resources.properties.GameProperties;

import java.awt.Color;
import java.awt.Point;
import java.awt.Robot;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {

	@Test
	void startsWithTheGivenFilesAndShowsTheMenuInAScreenSizedWindow(@TempDir Path dir) throws Exception {
		Path ini = dir.resolve("mine.ini");
		Files.writeString(ini, "time.centering=1234\n");
		Path schema = dir.resolve("mine.xml");
		Files.writeString(schema, "<trial name=\"t\"/>");
		PrintStream stdout = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Standard output is swapped for a buffer during start and restored in finally, so it goes
		// back to the console even if start throws.
		System.setOut(new PrintStream(out, true));
		try {
			GameHarness.start(ini.toString(), schema.toString());
		} finally {
			System.setOut(stdout);
		}
		assertTrue(out.toString().contains("Using ini file: " + ini));
		assertTrue(out.toString().contains("Using schema file: " + schema.toAbsolutePath()));
		// The ini's time.centering of 1234 is read back multiplied by 1,000,000.
		assertEquals(1234000000L, GameProperties.get().getTimeCentering());
		assertEquals(schema.toAbsolutePath().toString(), GameProperties.get().getSchemaLocation());

		assertTrue(GameFrame.get().isShowing());
		assertEquals(DimensionTool.getScreenSize(), Renderer.get().getSize());
		// the title's placeholder stands on screen above the menu
		Thread.sleep(200);
		Point at = Renderer.get().getLocationOnScreen();
		// Robot reads the pixel straight from the screen, at the renderer's horizontal centre and
		// 140 pixels below its top.
		assertEquals(new Color(0xC0C0C0), new Robot().getPixelColor(at.x + Renderer.get().getWidth() / 2, at.y + 140));
	}
}
