/*
 * Opens the settings dialog from the menu, fills it in and checks that Accept copies every value
 * into GameProperties. It then checks that the game runs with the new centering time. It also
 * checks that Cancel puts the dialog's fields back to the stored values. Last, an unparsable date
 * format must leave the stored one in place while the other fields are still saved.
 */
package com.zenvono.mib;

import static com.zenvono.mib.GameHarness.clickMenu;
import static com.zenvono.mib.GameHarness.isScene;
import static com.zenvono.mib.GameHarness.key;
import static com.zenvono.mib.GameHarness.pressButton;
import static com.zenvono.mib.GameHarness.state;
import static com.zenvono.mib.GameHarness.waitFor;
import static com.zenvono.mib.GameHarness.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenvono.mib.resources.properties.GameProperties;
import com.zenvono.mib.scenes.Scenes;
import com.zenvono.mib.settings.frame.SettingsJDialog;
import com.zenvono.mib.states.StateKey;

import java.awt.EventQueue;
import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Locale;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SettingsTest {

	@Test
	void acceptStoresTheSettingsAndCancelRestoresTheDialog(@TempDir Path dir) throws Exception {
		GameHarness.start();
		Path schema = Files.writeString(dir.resolve("schema.xml"), "<trial name=\"t\"/>");

		clickMenu("Settings");
		SettingsJDialog settings = window(SettingsJDialog.class, d -> true);
		clickMenu("Play Demo");
		Thread.sleep(200);
		assertTrue(isScene(Scenes.MENU), "the menu ignores clicks while the settings are open");

		// All field writes happen in one invokeAndWait on the event thread; the reflective
		// lookup's checked exception is rethrown unchecked because the lambda cannot throw it.
		EventQueue.invokeAndWait(() -> {
			try {
				Field participant = SettingsJDialog.class.getDeclaredField("participantTextField");
				participant.setAccessible(true);
				((JTextField) participant.get(settings)).setText("P7");
			} catch (ReflectiveOperationException ex) {
				throw new IllegalStateException(ex);
			}
			settings.setSchemaLocation(schema.toString());
			settings.setCenteringTime(300);
			settings.setWordDisplayTime(40);
			settings.setCaptureTime(1200);
			settings.setScoreDisplayTime(50);
			settings.setOutputDirectory(dir.toFile());
			settings.setDateFormat(new SimpleDateFormat("yyyyMMdd", Locale.UK));
		});
		pressButton(settings, "Accept");
		GameProperties p = GameProperties.get();
		// Polling on the date format gives Accept time to be handled before the other values are
		// asserted. Times read back in nanoseconds, so 300 ms becomes 300000000.
		waitFor(() -> "yyyyMMdd".equals(p.getTestDateFormat().toPattern()));
		assertEquals("P7", p.getParticipantIdentifier());
		assertEquals(schema.toString(), p.getSchemaLocation());
		assertEquals(300000000L, p.getTimeCentering());
		assertEquals(40000000L, p.getTimeWordDisplay());
		assertEquals(1200000000L, p.getTimeCapture());
		assertEquals(50000000L, p.getTimeScoreDisplay());
		assertEquals(dir.toFile(), p.getTestOutputFolder());

		// the game runs with the new centering time
		clickMenu("Play Demo");
		waitFor(() -> StateKey.CENTERING.key.equals(state()) && isScene(Scenes.GAME));
		long start = System.nanoTime();
		waitFor(() -> StateKey.WORD_DISPLAY.key.equals(state()));
		// Centering was set to 300 ms, so more than 250000000 ns must pass from this point to
		// WORD_DISPLAY; the margin covers centering having begun before start was read.
		assertTrue(System.nanoTime() - start > 250000000L);
		key(KeyEvent.VK_ESCAPE);
		waitFor(() -> isScene(Scenes.MENU));

		clickMenu("Settings");
		SettingsJDialog again = window(SettingsJDialog.class, d -> true);
		EventQueue.invokeAndWait(() -> again.setCenteringTime(999));
		pressButton(again, "Cancel");
		// Cancel must set the field back from 999 to the stored 300, while GameProperties still
		// holds 300000000.
		waitFor(() -> again.getCenteringTime() == 300);
		assertEquals(300000000L, p.getTimeCentering());

		// a date format that is not a pattern keeps the one in use
		clickMenu("Settings");
		SettingsJDialog third = window(SettingsJDialog.class, d -> true);
		Field dateFormat = SettingsJDialog.class.getDeclaredField("dateFormatTextField");
		dateFormat.setAccessible(true);
		JTextField dateFormatField = (JTextField) dateFormat.get(third);
		EventQueue.invokeAndWait(() -> {
			third.setCenteringTime(301);
			dateFormatField.setText("trial yyyy");
		});
		pressButton(third, "Accept");
		// Centering reaching 301000000 shows this Accept went through; the pause then gives any
		// late date format change time to land before the pattern is checked.
		waitFor(() -> p.getTimeCentering() == 301000000L);
		Thread.sleep(200);
		assertEquals("yyyyMMdd", p.getTestDateFormat().toPattern());
	}
}
