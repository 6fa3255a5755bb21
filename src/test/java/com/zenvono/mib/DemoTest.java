/*
 * Plays two demo rounds through the game scene's states, from selection to capture to score and
 * back to centering, by posting mouse events and polling the current state key. The first round
 * answers the probe, moves the net onto the chicken and expects a capture. The second round
 * answers and then posts no moves, so it expects the capture time to run out. Phase times are
 * shortened before the demo is chosen.
 */
package com.zenvono.mib;

import static com.zenvono.mib.GameHarness.click;
import static com.zenvono.mib.GameHarness.clickMenu;
import static com.zenvono.mib.GameHarness.isScene;
import static com.zenvono.mib.GameHarness.key;
import static com.zenvono.mib.GameHarness.move;
import static com.zenvono.mib.GameHarness.state;
import static com.zenvono.mib.GameHarness.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenvono.game.engine.Entity;
import com.zenvono.game.engine.Renderer;
import com.zenvono.game.engine.SceneController;
import com.zenvono.mib.entities.PhaseScoreEntity;
import com.zenvono.mib.resources.properties.GameProperties;
import com.zenvono.mib.scenes.GameScene;
import com.zenvono.mib.scenes.Scenes;
import com.zenvono.mib.states.CaptureState;
import com.zenvono.mib.states.SelectionState;
import com.zenvono.mib.states.StateKey;
import com.zenvono.mib.states.WordDisplayState;

import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import org.junit.jupiter.api.Test;

class DemoTest {

	@Test
	void demoRoundsRunFromProbeToCaptureAndEscapeReturnsToTheMenu() throws Exception {
		GameHarness.start();
		GameProperties p = GameProperties.get();
		// Times are held in nanoseconds: SettingsTest turns 300 ms into 300000000, so 100000000
		// here is 100 ms and capture gets 2500000000, 2.5 s.
		p.set(GameProperties.Keys.CENTERING.key, 100000000L);
		p.set(GameProperties.Keys.WORDDISPLAY.key, 100000000L);
		p.set(GameProperties.Keys.CAPTURE.key, 2500000000L);
		p.set(GameProperties.Keys.SCOREDISPLAY.key, 100000000L);
		GameScene game = (GameScene) SceneController.get().getScene(Scenes.GAME.key);
		CaptureState capture = (CaptureState) game.getState(StateKey.CAPTURE.key);

		clickMenu("Play Demo");
		waitFor(() -> isScene(Scenes.GAME));
		waitFor(() -> StateKey.WORD_DISPLAY.key.equals(state()));
		assertNotNull(((WordDisplayState) game.getState(StateKey.WORD_DISPLAY.key)).getWordpair());

		// the round is caught: the net is put on the chicken
		Entity net = select(game, true);
		PhaseScoreEntity score = (PhaseScoreEntity) capture.getEntity("SCORE");
		waitFor(() -> score.getScore() < 1000);
		assertTrue(score.getMultiplier() >= 1);
		// Posts the move up to 20 times, 30 ms apart, and stops once the net sits exactly at
		// 300,300; the asserts after the loop fail if it never got there.
		for (int i = 0; i < 20 && !(net.getPosition().x == 300 && net.getPosition().y == 300); i++) {
			move(300, 300);
			Thread.sleep(30);
		}
		assertEquals(300, net.getPosition().x);
		assertEquals(300, net.getPosition().y);
		// The chicken's position is re-read on each pass and the pointer aims at its centre,
		// position plus half its drawn size; 100 passes of 30 ms give about 3 s against a capture
		// time of 2.5 s.
		for (int i = 0; i < 100 && !capture.isCaptured(); i++) {
			Entity chicken = capture.getEntity("CHICKEN");
			move(chicken.getPosition().x + chicken.getDrawWidth() / 2, chicken.getPosition().y + chicken.getDrawHeight() / 2);
			Thread.sleep(30);
		}
		assertTrue(capture.isCaptured());
		// Right after the capture the state is still CAPTURE, so the score state must come only
		// later.
		assertEquals(StateKey.CAPTURE.key, state(), "the death animation plays before the score");
		waitFor(() -> StateKey.SCORE.key.equals(state()));
		assertTrue(game.getScore() > 0);

		// the next round escapes when the capture time runs out
		waitFor(() -> StateKey.CENTERING.key.equals(state()));
		// No moves are posted in this round, and the test expects it to end uncaptured once the
		// capture time runs out.
		select(game, false);
		waitFor(() -> StateKey.SCORE.key.equals(state()));
		assertFalse(capture.isCaptured());
		waitFor(() -> StateKey.CENTERING.key.equals(state()));

		key(KeyEvent.VK_ESCAPE);
		waitFor(() -> isScene(Scenes.MENU));
	}

	/** Waits for the probe, clicks the other button, which does nothing, then the probe's. */
	private static Entity select(GameScene game, boolean wrongFirst) throws Exception {
		waitFor(() -> StateKey.SELECTION.key.equals(state()));
		SelectionState selection = (SelectionState) game.getState(StateKey.SELECTION.key);
		Entity probe = selection.getEntity("NET");
		float x = probe.getPosition().x;
		float y = probe.getPosition().y;
		// isProbeType1 picks the answering button: true means the left button (BUTTON1), false the
		// right one (BUTTON3).
		boolean left = selection.isProbeType1();
		if (wrongFirst) {
			click(x, y, left ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1);
			// The 200 ms pause gives the wrong click time to be handled; afterwards the state must
			// still be SELECTION.
			Thread.sleep(200);
			assertEquals(StateKey.SELECTION.key, state());
		}
		click(x, y, left ? MouseEvent.BUTTON1 : MouseEvent.BUTTON3);
		waitFor(() -> StateKey.CAPTURE.key.equals(state()));
		Entity net = game.getState(StateKey.CAPTURE.key).getEntity("NET");
		// The capture state's net must start at the probe's x.
		assertEquals(x, net.getPosition().x);
		Point at = Renderer.get().getLocationOnScreen();
		Point pointer = new Point(at.x + Math.round(x), at.y + Math.round(y));
		// Posted events don't move the system pointer, so this waits until the pointer itself
		// stands at the probe's screen point: the renderer's screen origin plus the probe
		// position, rounded as click rounds it.
		waitFor(() -> pointer.equals(MouseInfo.getPointerInfo().getLocation()));
		return net;
	}
}
