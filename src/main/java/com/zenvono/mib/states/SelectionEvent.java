/*
 * Immutable record passed to GameRecorder when a correct button completes a selection, holding
 * creation timestamps, whether position 1 was targeted, the reaction time in milliseconds and
 * nanoseconds, and the game scene's selection state.
 */
package com.zenvono.mib.states;

import com.zenvono.game.engine.SceneController;
import com.zenvono.game.engine.State;
import com.zenvono.mib.scenes.GameScene;
import com.zenvono.mib.scenes.Scenes;

public class SelectionEvent {
	
	public final long when_ms;
	public final long when_n = System.nanoTime();
	public final boolean left;
	/**
	 * Milliseconds from state entry to the mouse event's own timestamp, not to the frame that
	 * processed it.
	 */
	public final long selectionTime_ms;
	public final long selectionTime_n;
	public final State state;

	public SelectionEvent(boolean left, long selectionTime_ms, long selectionTime_n) {
		super();
		when_ms = System.currentTimeMillis();
		state = ((GameScene)SceneController.get().getScene(Scenes.GAME.key)).getState(StateKey.SELECTION.key);
		this.selectionTime_ms = selectionTime_ms;
		this.selectionTime_n = selectionTime_n;
		this.left = left;
	}
	
}
