/*
 * Opens both settings dialogs through their own main methods without the game. It then checks that
 * text in the captureTimeTextField of SettingsJDialogold that is not a number yields 0 from
 * getCaptureTime.
 */
package com.zenvono.mib;

import static com.zenvono.mib.GameHarness.window;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenvono.mib.settings.frame.SettingsJDialog;
import com.zenvono.mib.settings.frame.SettingsJDialogold;

import java.awt.EventQueue;
import java.lang.reflect.Field;

import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class SettingsMainTest {

	@Test
	void eachSettingsDialogOpensAloneFromItsMain() throws Exception {
		SettingsJDialog.main(new String[0]);
		assertTrue(window(SettingsJDialog.class, d -> true).isModal());
		SettingsJDialogold.main(new String[0]);
		SettingsJDialogold old = window(SettingsJDialogold.class, d -> true);
		assertTrue(old.isShowing());

		// pasted text that is not a number reads as none, as an empty field does
		Field capture = SettingsJDialogold.class.getDeclaredField("captureTimeTextField");
		capture.setAccessible(true);
		JTextField field = (JTextField) capture.get(old);
		// The text is set on the event thread through invokeAndWait, so the field holds it before
		// getCaptureTime is called.
		EventQueue.invokeAndWait(() -> field.setText("2 secs"));
		assertEquals(0, old.getCaptureTime());
	}
}
