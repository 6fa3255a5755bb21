package com.zenvono.game.engine;

import java.awt.Graphics2D;
import java.util.List;

/**
 * A scene made of entities: updates the awake ones and draws the visible ones.
 */
public abstract class EntityScene extends Scene {

	private final Keyed<Entity> entities = new Keyed<Entity>();

	public EntityScene(String key) {
		super(key);
	}

	public void addEntity(Entity entity) {
		entities.put(entity.key, entity);
	}

	public Entity getEntity(String key) {
		return entities.get(key);
	}

	/** @return a copy of the scene's own entities */
	List<Entity> entities() {
		return entities.copy();
	}

	@Override
	public void update(float updatesPerSecond) throws SceneException {
		super.update(updatesPerSecond);
		Entity.updateAll(entities(), getInput(), updatesPerSecond);
	}

	@Override
	public void render(Graphics2D g) {
		Entity.renderAll(entities(), g);
	}
}
