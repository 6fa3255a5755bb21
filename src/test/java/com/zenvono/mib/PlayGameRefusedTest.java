/*
 * Checks that Play Game refuses to start in two cases: when no schema location is set, and when
 * the schema's random attribute is unknown. Each time a titled dialog appears, and pressing its OK
 * leaves the menu showing.
 */
package com.zenvono.mib;

import static com.zenvono.mib.GameHarness.clickMenu;
import static com.zenvono.mib.GameHarness.dialog;
import static com.zenvono.mib.GameHarness.find;
import static com.zenvono.mib.GameHarness.isScene;
import static com.zenvono.mib.GameHarness.pressButton;
import static com.zenvono.mib.GameHarness.waitFor;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenvono.mib.resources.properties.GameProperties;
import com.zenvono.mib.scenes.Scenes;

import java.awt.Dialog;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PlayGameRefusedTest {

	@Test
	void playGameWarnsWithoutAReadableSchemaAndTheMenuStays(@TempDir Path dir) throws Exception {
		GameHarness.start();

		clickMenu("Play Game");
		dismiss(dialog("No trial schema."));

		Path schema = dir.resolve("schema.xml");
		// The random value "quantum" makes the schema invalid, and the dialog's message must quote
		// it.
		Files.writeString(schema, "<trial name=\"t\" random=\"quantum\"></trial>");
		GameProperties.get().setSchemaLocation(schema.toString());
		clickMenu("Play Game");
		Dialog invalid = dialog("Invalid trial schema.");
		String message = find(invalid, JOptionPane.class, p -> true).getMessage().toString();
		assertTrue(message.contains("I don't know what the random type: 'quantum' is"), message);
		dismiss(invalid);
	}

	private static void dismiss(Dialog warning) throws Exception {
		pressButton(warning, "OK");
		waitFor(() -> !warning.isShowing());
		// The short pause lets a scene change show up, if one was triggered, before the menu is
		// checked.
		Thread.sleep(100);
		assertTrue(isScene(Scenes.MENU));
	}
}
