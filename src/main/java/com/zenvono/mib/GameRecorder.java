/*
 * Records timestamped game events into one shared list, but only while the game scene is current.
 * State changes, awaiting-selection and selection-made notifications arrive through the three
 * named handlers, and mouse presses arrive through the AWT listener callback. Each handler stamps
 * both wall-clock and nano time on entry and wraps the source's own timing in a GameEvent. The
 * events list is shared through the static instance and is emptied by initialise.
 */
package com.zenvono.mib;

import com.zenvono.game.engine.SceneController;
import com.zenvono.game.tools.MouseButtonTool;
import com.zenvono.mib.scenes.GameScene;
import com.zenvono.mib.scenes.Scenes;
import com.zenvono.mib.states.AwaitingSelectionEvent;
import com.zenvono.mib.states.SelectionEvent;
import com.zenvono.mib.states.StateChangeEvent;

import java.awt.AWTEvent;
import java.awt.event.AWTEventListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

public class GameRecorder implements AWTEventListener {
	public enum GameEventType {
		STATE_CHANGE(0,"State changed"),
		LEFT_MOUSE_BUTTON_PRESSED(1,"Left mouse button pressed"),
		RIGHT_MOUSE_BUTTON_PRESSED(2,"Right mouse button pressed"),
        AWAITING_SELECTION(3,"Started awaiting selection by user"),
        SELECTION_MADE(4,"User chose correctly highlighted side");
		
		int id;
		String description;
		
		GameEventType(int id, String description) {
			this.id = id;
			this.description = description;
		}
	}
	/**
	 * Keeps two timings per event: when the recorder received it, and when the source says it
	 * occurred.
	 */
	public static class GameEvent implements Comparable<GameEvent> {
		final long timeReceived_Millis;
		final long timeReceived_Nanos;
		final long timeOccurred_millis;
		final long timeOccurred_nanoTime;
        private boolean hasTimeOccurredNano = true;
		final GameEventType type;
		final String state;
		final String value;

		/**
		 * Used for sources that give only a millisecond time, so the nano time is stored as -1 and
		 * hasTimeOccurredNano is cleared after the other constructor runs.
		 */
		GameEvent(long timeReceived_Millis,long timeReceived_Nanos,long timeOccurred_millis,GameEventType type,String state,String value) {
            this(timeReceived_Millis,timeReceived_Nanos,timeOccurred_millis,-1L,type,state,value);
            this.hasTimeOccurredNano = false;
        }

		GameEvent(long timeReceived_Millis,long timeReceived_Nanos,long timeOccurred_millis,long timeOccurred_nanoTime,GameEventType type,String state,String value) {
			this.timeReceived_Millis = timeReceived_Millis;
			this.timeReceived_Nanos = timeReceived_Nanos;
			this.timeOccurred_millis = timeOccurred_millis;
            this.timeOccurred_nanoTime = timeOccurred_nanoTime;
			this.state = state;
			this.type = type;
			this.value = value;
		}
		
		public int compareTo(GameEvent o) {
			// Orders by receipt millisecond, so an event received at 1000 compared to one at 1005
			// gives -5 and sorts first.
			return (int) (timeReceived_Millis - o.timeReceived_Millis);
		}

        public boolean hasTimeOccurredNano() {
            return hasTimeOccurredNano;
        }
    }
	private long startNanoStamp;
	/**
	 * Create a new Game Recorder. Use GameRecorder.instance to get the
	 * instance instead
	 */
	public GameRecorder() {
		startNanoStamp = System.nanoTime();
	}

	public final ArrayList<GameEvent> events = new ArrayList<GameEvent>();
	public static final GameRecorder instance = new GameRecorder();

	/**
	 * Initialise, clearing any recorded events
	 */
	public void initialise() {
		events.clear();
	}

	public void stateChanged(StateChangeEvent event) {
        // Both clocks are read before the scene check, so the receipt stamp does not include the
        // time that lookup takes.
        long timen = System.nanoTime();
		long timem = System.currentTimeMillis();
		// Events outside the game scene are dropped without being recorded.
		if (!SceneController.get().isSceneCurrent(Scenes.GAME.key))
			return;
		events.add(new GameEvent(timem,timen, event.when_ms, event.when_n, GameEventType.STATE_CHANGE, event.from
				.getKey(), event.to.getKey()));
	}

    public void awaitingSelection(AwaitingSelectionEvent event) {
        long timen = System.nanoTime();
        long timem = System.currentTimeMillis();
        if (!SceneController.get().isSceneCurrent(Scenes.GAME.key))
            return;
        String val = event.left ? "left" : "right";
        events.add(new GameEvent(timem,timen, event.when_ms, event.when_n, GameEventType.AWAITING_SELECTION, event.state
                .getKey(), val));
    }

    public void selectionMade(SelectionEvent event) {
        long timen = System.nanoTime();
        long timem = System.currentTimeMillis();
        if (!SceneController.get().isSceneCurrent(Scenes.GAME.key))
            return;
        // A left selection taking 350 ms and 350000000 ns gives the value
        // "left;350(ms);350000000(ns)".
        String val = (event.left ? "left" : "right")+";"+event.selectionTime_ms+"(ms);"+event.selectionTime_n+"(ns)";
        events.add(new GameEvent(timem,timen, event.when_ms, event.when_n, GameEventType.SELECTION_MADE, event.state
                .getKey(), val));
    }

	public void eventDispatched(AWTEvent event) {
        long timen = System.nanoTime();
		long timem = System.currentTimeMillis();
		if (!SceneController.get().isSceneCurrent(Scenes.GAME.key))
			return;
		if (event instanceof MouseEvent) {
			MouseEvent me = (MouseEvent) event;
			// Only presses with a reported button pass; releases, clicks and moves are ignored.
			if (me.getID() == MouseEvent.MOUSE_PRESSED && me.getButton() != MouseEvent.NOBUTTON) {
				GameEventType type = null;
				if (MouseButtonTool.isLeft(me.getButton())) {
					type = GameEventType.LEFT_MOUSE_BUTTON_PRESSED;
				} else if (MouseButtonTool.isRight(me.getButton())) {
					type = GameEventType.RIGHT_MOUSE_BUTTON_PRESSED;
				}
				// Buttons that MouseButtonTool reports as neither left nor right leave type null
				// and are not recorded.
				if (type != null) {
					// A mouse event carries no game state, so the key is read from the game
					// scene's current state; the cast needs the scene stored under the GAME key to
					// be a GameScene.
					String state = ((GameScene)SceneController.get().getScene(Scenes.GAME.key)).getCurrentState().getKey();
					// MouseEvent.getWhen gives only milliseconds, so the constructor without nano
					// time is used, and paramString becomes the stored value.
					events.add(new GameEvent(timem,timen, me.getWhen(), type, state, me.paramString()));
				}
			}
		}
	}
}
