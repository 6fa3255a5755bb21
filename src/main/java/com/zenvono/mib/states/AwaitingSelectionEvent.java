/*
 * Immutable snapshot made when the selection prompt starts: wall-clock and nanosecond creation
 * times, whether the net targets position 1, the probe type, and the game scene's selection state.
 */
package com.zenvono.mib.states;

import com.zenvono.game.engine.SceneController;
import com.zenvono.game.engine.State;
import com.zenvono.mib.scenes.GameScene;
import com.zenvono.mib.scenes.Scenes;

public class AwaitingSelectionEvent {
	
	public final long when_ms;
	public final long when_n = System.nanoTime();
	public final boolean left;
	public final boolean probe1;
	public final State state;

	public AwaitingSelectionEvent(boolean left, boolean probeType1) {
		super();
		when_ms = System.currentTimeMillis();
		// The lookup goes through the scene controller, so the game scene must already be
		// registered under Scenes.GAME.key when this is built.
		state = ((GameScene)SceneController.get().getScene(Scenes.GAME.key)).getState(StateKey.SELECTION.key);
		this.left = left;
		this.probe1 = probeType1;
	}
	
}
