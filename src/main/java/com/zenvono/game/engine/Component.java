package com.zenvono.game.engine;

/**
 * A part of an entity, held under its key, updated while its entity is awake.
 */
public abstract class Component {

	final String key;
	private Entity owner;

	public Component(String key) {
		this.key = key;
	}

	public Entity getOwner() {
		return owner;
	}

	void setOwner(Entity owner) {
		this.owner = owner;
	}

	public abstract void update(Input input, float updatesPerSecond) throws EntityException;
}
