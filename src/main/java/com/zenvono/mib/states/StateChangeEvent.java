/*
 * Immutable record of a transition from one state to another, stamped with wall-clock milliseconds
 * and nanoseconds at creation.
 */
package com.zenvono.mib.states;

import com.zenvono.game.engine.State;

public class StateChangeEvent {

	public final long when_ms;
	public final long when_n = System.nanoTime();
	public final State from;
	public final State to;

	public StateChangeEvent(State from, State to) {
		when_ms = System.currentTimeMillis();
		this.from = from;
		this.to = to;
	}
	
}
