package com.zenvono.mib;

import static org.junit.jupiter.api.Assertions.fail;

import com.zenvono.game.engine.Renderer;
import com.zenvono.game.engine.SceneController;
import com.zenvono.game.engine.State;
import com.zenvono.game.engine.StateEntityScene;
import com.zenvono.mib.resources.properties.Fonts;
import com.zenvono.mib.scenes.Scenes;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.AbstractButton;

/**
 * Starts the game as a player does, through MIBGame.main, and drives it with AWT events
 * posted to its window.
 */
public final class GameHarness {

	/** The menu's items, top to bottom. */
	private static final List<String> MENU = Arrays.asList("Play Game", "Play Demo", "About", "Settings");

	private GameHarness() {
	}

	/** Starts the game with the arguments and waits for its menu. */
	public static void start(String... args) throws Exception {
		// main runs on this thread, and the menu is then polled for.
		MIBGame.main(args);
		waitFor(() -> SceneController.get().isSceneCurrent(Scenes.MENU.key));
	}

	/**
	 * Polls every 2 ms on the calling thread and fails the test after 20 s.
	 */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				// fail throws, which ends the loop.
				fail("timed out waiting");
			}
			Thread.sleep(2);
		}
	}

	public static boolean isScene(Scenes scene) {
		return SceneController.get().isSceneCurrent(scene.key);
	}

	/** @return the key of the game scene's current state */
	public static String state() {
		// Null until a state has been switched to.
		State state = ((StateEntityScene) SceneController.get().getScene(Scenes.GAME.key)).getCurrentState();
		return state == null ? null : state.getKey();
	}

	private static void post(AWTEvent event) {
		// The event is dispatched later on the event thread, so callers wait for its effect rather
		// than assume it.
		Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(event);
	}

	/** Presses, releases and clicks a mouse button at a point of the game. */
	public static void click(float x, float y, int button) {
		Renderer r = Renderer.get();
		// Only BUTTON1 gets its own mask; any other button is sent with BUTTON3's mask.
		int mask = button == MouseEvent.BUTTON1 ? MouseEvent.BUTTON1_DOWN_MASK : MouseEvent.BUTTON3_DOWN_MASK;
		// The three events of a real click. Only the press carries the button's down mask.
		for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED}) {
			post(new MouseEvent(r, id, System.currentTimeMillis(), id == MouseEvent.MOUSE_PRESSED ? mask : 0, Math.round(x), Math.round(y), 1, false, button));
		}
	}

	public static void move(float x, float y) {
		// Click count 0, as a move is not a click.
		post(new MouseEvent(Renderer.get(), MouseEvent.MOUSE_MOVED, System.currentTimeMillis(), 0, Math.round(x), Math.round(y), 0, false));
	}

	public static void key(int keyCode) {
		// Only the release is posted, with no character.
		post(new KeyEvent(Renderer.get(), KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, keyCode, KeyEvent.CHAR_UNDEFINED));
	}

	/** Clicks a menu item: the items stand one under the other from y 279, as MenuScene lays them out. */
	public static void clickMenu(String label) {
		// Worked: a font line height of 30 gives items 50 tall, spaced 65 apart. "About", at index
		// 2, is then clicked at 279 + 130 + 25 = 434. A label not in MENU gives index -1, so the
		// click lands above the first item.
		int height = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics().getFontMetrics(Fonts.MENU).getHeight() + 20;
		click(Renderer.get().getWidth() / 2f, 279 + MENU.indexOf(label) * (height + 15) + height / 2f, MouseEvent.BUTTON1);
	}

	/** @return the showing dialog with the title, once there is one */
	public static Dialog dialog(String title) throws InterruptedException {
		return window(Dialog.class, d -> title.equals(d.getTitle()));
	}

	/** @return the showing window of the type that matches, once there is one */
	public static <T extends Window> T window(Class<T> type, Predicate<T> matches) throws InterruptedException {
		List<T> found = new ArrayList<T>();
		waitFor(() -> {
			for (Window w : Window.getWindows()) {
				// Only a showing window counts, so a disposed window of an earlier test is
				// skipped.
				if (w.isShowing() && type.isInstance(w) && matches.test(type.cast(w))) {
					// The match is collected in a list because the lambda cannot assign a local.
					found.add(type.cast(w));
					return true;
				}
			}
			return false;
		});
		// The condition stops at its first match, so the list holds exactly one item here.
		return found.get(0);
	}

	/** Clicks the button with the text, in the window. */
	public static void pressButton(Container in, String text) throws Exception {
		AbstractButton button = find(in, AbstractButton.class, b -> text.equals(b.getText()));
		// The click runs on the event thread. If no button has the text, find gives null and this
		// throws NullPointerException.
		EventQueue.invokeAndWait(button::doClick);
	}

	/** @return the first component of the type in the container that matches */
	public static <T> T find(Container in, Class<T> type, Predicate<T> matches) {
		// Depth first: a component's children are searched before its later siblings.
		for (Component c : in.getComponents()) {
			if (type.isInstance(c) && matches.test(type.cast(c))) {
				return type.cast(c);
			}
			if (c instanceof Container) {
				T found = find((Container) c, type, matches);
				if (found != null) {
					return found;
				}
			}
		}
		// Null when nothing matches.
		return null;
	}
}
