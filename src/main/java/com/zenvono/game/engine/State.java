package com.zenvono.game.engine;

import java.util.List;

/**
 * A state of a StateEntityScene, with entities of its own that are updated and
 * drawn while it is the current state.
 */
public abstract class State {

	private final String key;
	private final Keyed<Entity> entities = new Keyed<Entity>();
	private StateEntityScene owner;

	public State(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}

	public StateEntityScene getOwner() {
		return owner;
	}

	void setOwner(StateEntityScene owner) {
		this.owner = owner;
	}

	public abstract void initialise() throws SceneException;

	public abstract void onGameLoad() throws SceneException;

	public abstract void onStatePreEnter() throws SceneException;

	public abstract void onStateEnter() throws SceneException;

	public abstract void onStatePreLeave() throws SceneException;

	public abstract void onStateLeave() throws SceneException;

	public void update(Input input, float updatesPerSecond) throws SceneException {
		Entity.updateAll(entities(), input, updatesPerSecond);
	}

	public void addEntity(Entity entity) {
		entities.put(entity.key, entity);
	}

	/** Removes what is held under the entity's key. */
	public void removeEntity(Entity entity) {
		entities.remove(entity.key);
	}

	public Entity getEntity(String key) {
		return entities.get(key);
	}

	List<Entity> entities() {
		return entities.copy();
	}
}
