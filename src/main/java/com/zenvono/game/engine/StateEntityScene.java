package com.zenvono.game.engine;

import java.awt.Graphics2D;
import java.util.List;

/**
 * An entity scene that is always in one of its states. Switching state, updating
 * and rendering hold the scene's lock, so a switch from another thread never
 * interleaves with an update or a render.
 */
public abstract class StateEntityScene extends EntityScene {

	private final Keyed<State> states = new Keyed<State>();
	private volatile State current;

	public StateEntityScene(String key) {
		super(key);
	}

	public void addState(State state) {
		state.setOwner(this);
		states.put(state.getKey(), state);
	}

	public State getState(String key) {
		return states.get(key);
	}

	public State getCurrentState() {
		return current;
	}

	public synchronized void switchState(String key) throws SceneException {
		State to = states.get(key);
		if (to == null) {
			throw new SceneException("No state '" + key + "' in scene '" + this.key + "'");
		}
		State from = current;
		preSwitchState(from, to);
		if (from != null) {
			from.onStatePreLeave();
		}
		to.onStatePreEnter();
		if (from != null) {
			from.onStateLeave();
		}
		current = to;
		to.onStateEnter();
	}

	/** Called before each state switch; from is null on the first. */
	public void preSwitchState(State from, State to) {
	}

	public abstract void onGameLoad_PreStates() throws SceneException;

	@Override
	public void onGameLoad() throws SceneException {
		onGameLoad_PreStates();
		for (State state : states.copy()) {
			state.initialise();
			state.onGameLoad();
		}
	}

	@Override
	public synchronized void update(float updatesPerSecond) throws SceneException {
		super.update(updatesPerSecond);
		State state = current;
		if (state != null) {
			state.update(getInput(), updatesPerSecond);
		}
	}

	@Override
	public synchronized void render(Graphics2D g) {
		List<Entity> all = entities();
		State state = current;
		if (state != null) {
			all.addAll(state.entities());
		}
		Entity.renderAll(all, g);
	}
}
