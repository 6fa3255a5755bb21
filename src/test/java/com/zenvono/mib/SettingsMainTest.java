package com.zenvono.mib;

import static com.zenvono.mib.GameHarness.window;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenvono.mib.settings.frame.SettingsJDialog;
import com.zenvono.mib.settings.frame.SettingsJDialogold;

import org.junit.jupiter.api.Test;

class SettingsMainTest {

	@Test
	void eachSettingsDialogOpensAloneFromItsMain() throws Exception {
		SettingsJDialog.main(new String[0]);
		assertTrue(window(SettingsJDialog.class, d -> true).isModal());
		SettingsJDialogold.main(new String[0]);
		assertTrue(window(SettingsJDialogold.class, d -> true).isShowing());
	}
}
