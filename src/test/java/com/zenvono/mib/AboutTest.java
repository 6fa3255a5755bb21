/*
 * Drives the running game from the menu into the about scene. It checks that the text entity holds
 * exactly the copy.about entry of the CopyText.properties resource found beside AboutScene. It
 * then sends Escape and waits for the menu to come back.
 */
package com.zenvono.mib;

import static com.zenvono.mib.GameHarness.clickMenu;
import static com.zenvono.mib.GameHarness.isScene;
import static com.zenvono.mib.GameHarness.key;
import static com.zenvono.mib.GameHarness.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenvono.game.defaultcomponents.RenderTextComponent;
import com.zenvono.game.engine.EntityScene;
import com.zenvono.game.engine.SceneController;
import com.zenvono.mib.scenes.AboutScene;
import com.zenvono.mib.scenes.Scenes;

import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.util.Properties;

import org.junit.jupiter.api.Test;

class AboutTest {

	@Test
	void theMenusAboutItemShowsTheAboutTextAndEscapeReturns() throws Exception {
		GameHarness.start();

		clickMenu("About");
		waitFor(() -> isScene(Scenes.ABOUT));
		Properties copy = new Properties();
		copy.load(AboutScene.class.getResourceAsStream("CopyText.properties"));
		EntityScene about = (EntityScene) SceneController.get().getScene(Scenes.ABOUT.key);
		// The render component keeps its string in a private field, so reflection reads what the
		// entity actually draws rather than trusting the resource alone.
		Field text = RenderTextComponent.class.getDeclaredField("text");
		text.setAccessible(true);
		String shown = (String) text.get(about.getEntity("ABOUT_TEXT").getComponent("RENDER"));
		assertEquals(copy.getProperty("copy.about"), shown);
		assertTrue(shown.startsWith("Mildly Irritated Birds"));

		key(KeyEvent.VK_ESCAPE);
		waitFor(() -> isScene(Scenes.MENU));
	}
}
