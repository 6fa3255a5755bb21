/*
 * Runs a real trial of two sequences built from files in a temp folder, answering each probe with
 * its button. It then checks the recorded button presses and the folder of results that the trial
 * saves. A second run points the output folder at a plain file. Saving then fails, a dialog says
 * so, and the game still reaches its game over scene.
 */
package com.zenvono.mib;

import static com.zenvono.mib.GameHarness.click;
import static com.zenvono.mib.GameHarness.clickMenu;
import static com.zenvono.mib.GameHarness.isScene;
import static com.zenvono.mib.GameHarness.key;
import static com.zenvono.mib.GameHarness.pressButton;
import static com.zenvono.mib.GameHarness.state;
import static com.zenvono.mib.GameHarness.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenvono.game.engine.Entity;
import com.zenvono.game.engine.SceneController;
import com.zenvono.mib.resources.properties.GameProperties;
import com.zenvono.mib.scenes.GameScene;
import com.zenvono.mib.scenes.Scenes;
import com.zenvono.mib.states.SelectionState;
import com.zenvono.mib.states.StateKey;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TrialRunTest {

	@Test
	void aTrialRunsThroughItsSequencesAndSavesItsResults(@TempDir Path dir) throws Exception {
		// Each line of the word file holds tab-separated entries; both sequences read this same
		// file, one with subset 0 and one with subset 1.
		Path words = Files.writeString(dir.resolve("words.txt"), "fear-desk-n\tjoy-lamp-p\nloss-door\thope-cup-p\n");
		Path ini = Files.writeString(dir.resolve("t.ini"), "time.centering=50\ntime.worddisplay=50\ntime.capture=100\ntime.scoredisplay=50\n"
				+ "test.ouputfolder=" + dir.resolve("out") + "\ntest.dateformat=yyyyMMdd\n");
		String sequence = "<sequence type=\"%s\"><length>2</length><testproportion>0.5</testproportion><wordfile>" + words
				+ "</wordfile><subset>%d</subset></sequence>";
		// Two sequences of length 2 give four probes in all, which is where the four presses and
		// four result rows checked below come from.
		Path schema = Files.writeString(dir.resolve("t.xml"), "<trial name=\"run\" seed=\"3\" random=\"pseudo\">"
				+ String.format(sequence, "emotional", 0) + String.format(sequence, "neutral", 1) + "</trial>");
		GameHarness.start(ini.toString(), schema.toString());
		GameProperties.get().setParticipantIdentifier("P1");
		GameScene game = (GameScene) SceneController.get().getScene(Scenes.GAME.key);

		clickMenu("Play Game");
		selectTwice(game);
		waitFor(() -> StateKey.SEQUENCE_END.key.equals(state()));
		// Enter moves on from the end of the first sequence to the second one.
		key(KeyEvent.VK_ENTER);
		selectTwice(game);
		waitFor(() -> isScene(Scenes.GAMEOVER));
		long presses = GameRecorder.instance.events.stream().filter(e -> e.type == GameRecorder.GameEventType.LEFT_MOUSE_BUTTON_PRESSED
				|| e.type == GameRecorder.GameEventType.RIGHT_MOUSE_BUTTON_PRESSED).count();
		assertEquals(4, presses, "one press recorded for each click on a probe");

		File[] trials = dir.resolve("out").toFile().listFiles();
		assertEquals(1, trials.length);
		// The folder name joins the trial name, the participant id set above, and eight digits
		// from the yyyyMMdd date format.
		assertTrue(trials[0].getName().matches("run_P1_\\d{8}"), trials[0].getName());
		Path trial = trials[0].toPath();
		List<String> results = Files.readAllLines(trial.resolve("results.csv"));
		// Five lines are expected: the first is skipped, and each of the other four must end with
		// a non-negative cell followed by a positive one.
		assertEquals(5, results.size());
		for (String line : results.subList(1, 5)) {
			String[] cells = line.split(",");
			assertTrue(Long.parseLong(cells[cells.length - 2]) >= 0 && Long.parseLong(cells[cells.length - 1]) > 0, line);
		}
		// The second sequence's word file is saved as an exact copy of the input file.
		assertEquals(Files.readAllLines(words), Files.readAllLines(trial.resolve("sequence_2/words.txt")));
		assertEquals(3, Files.readAllLines(trial.resolve("sequence_1/results.csv")).size());
		// The saved schema must contain a trainingsubset element of 1, and the saved settings.ini
		// must keep the capture time as it was written.
		assertTrue(Files.readString(trial.resolve("schema.xml")).contains("<trainingsubset>1</trainingsubset>"));
		assertTrue(Files.readAllLines(trial.resolve("settings.ini")).contains("time.capture=100"));

		key(KeyEvent.VK_ESCAPE);
		waitFor(() -> isScene(Scenes.MENU));

		// results that cannot be saved are told, then the game is over
		GameProperties.get().set(GameProperties.Keys.OUTPUTFOLDER.key, words.toFile());
		clickMenu("Play Game");
		selectTwice(game);
		waitFor(() -> StateKey.SEQUENCE_END.key.equals(state()));
		key(KeyEvent.VK_ENTER);
		selectTwice(game);
		pressButton(GameHarness.dialog("Failed to save the trial."), "OK");
		waitFor(() -> isScene(Scenes.GAMEOVER));
	}

	/** Answers two probes with the probe's button. */
	private static void selectTwice(GameScene game) throws Exception {
		for (int i = 0; i < 2; i++) {
			waitFor(() -> StateKey.SELECTION.key.equals(state()));
			SelectionState selection = (SelectionState) game.getState(StateKey.SELECTION.key);
			Entity probe = selection.getEntity("NET");
			// The left button answers probe type 1 and the right button the others; waiting for
			// the state to leave SELECTION keeps the next pass from clicking the same probe again.
			click(probe.getPosition().x, probe.getPosition().y, selection.isProbeType1() ? MouseEvent.BUTTON1 : MouseEvent.BUTTON3);
			waitFor(() -> !StateKey.SELECTION.key.equals(state()));
		}
	}
}
