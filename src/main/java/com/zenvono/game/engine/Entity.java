/*
 * Holds an entity's position, base size and scale, its update and draw flags, and its components
 * by key. Scenes and states pass lists of entities to updateAll and renderAll. update runs the
 * components only while the entity is awake, and render draws only the render components while it
 * is visible. The draw size is the base size times the scale, which the drawing components use for
 * their boxes.
 */
package com.zenvono.game.engine;

import com.zenvono.game.geometry.Vector2f;

import java.awt.Graphics2D;
import java.util.List;

/**
 * A thing in a scene or state: a position, a size and the components that
 * move and draw it.
 */
public class Entity {

	final String key;
	private final Keyed<Component> components = new Keyed<Component>();
	/**
	 * getPosition returns this object itself, not a copy, so a caller that changes it moves the
	 * entity.
	 */
	private final Vector2f position = new Vector2f(0, 0);
	private volatile boolean awake;
	private volatile boolean visible;
	/**
	 * Lower orderings are drawn first, so entities with higher orderings end up on top.
	 */
	private float renderOrdering = 1f;
	private float width;
	private float height;
	private float scale = 1f;

	public Entity(String key) {
		this.key = key;
	}

	public void setAwake(boolean awake) {
		this.awake = awake;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setRenderOrdering(float renderOrdering) {
		this.renderOrdering = renderOrdering;
	}

	public float getWidth() {
		return width;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public float getHeight() {
		return height;
	}

	public void setHeight(float height) {
		this.height = height;
	}

	public float getScale() {
		return scale;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public float getDrawWidth() {
		return width * scale;
	}

	public float getDrawHeight() {
		return height * scale;
	}

	public Vector2f getPosition() {
		return position;
	}

	public void setPosition(float x, float y) {
		position.set(x, y);
	}

	public void setPosition(Vector2f position) {
		setPosition(position.x, position.y);
	}

	/** Puts the draw box in the middle of the renderer. */
	public void center() {
		// An 800 by 600 renderer and a 100 by 50 entity at scale 2 put the top left at (300, 250).
		setPosition((Renderer.get().getWidth() - getDrawWidth()) / 2f, (Renderer.get().getHeight() - getDrawHeight()) / 2f);
	}

	public void addComponent(Component component) throws EntityException {
		// Adding under a key already held replaces the old component, and the new one keeps the
		// old one's place in the order.
		replaceComponent(component);
	}

	public Component getComponent(String key) {
		return components.get(key);
	}

	public boolean hasComponent(String key) {
		return components.get(key) != null;
	}

	public void removeComponent(String key) {
		components.remove(key);
	}

	public void replaceComponent(Component component) {
		component.setOwner(this);
		components.put(component.key, component);
	}

	void update(Input input, float updatesPerSecond) throws EntityException {
		if (!awake) {
			return;
		}
		// Iterates a copy, so a component may add or remove components while the loop runs.
		for (Component c : components.copy()) {
			c.update(input, updatesPerSecond);
		}
	}

	void render(Graphics2D g) {
		if (!visible) {
			return;
		}
		for (Component c : components.copy()) {
			if (c instanceof RenderComponent) {
				((RenderComponent) c).render(g);
			}
		}
	}

	/** Updates the awake ones of the given entities. */
	static void updateAll(List<Entity> entities, Input input, float updatesPerSecond) throws EntityException {
		for (Entity e : entities) {
			e.update(input, updatesPerSecond);
		}
	}

	/** Renders the visible ones of the given entities, by render ordering. */
	static void renderAll(List<Entity> entities, Graphics2D g) {
		// a stable sort: equal orderings keep the order given
		entities.sort((a, b) -> Float.compare(a.renderOrdering, b.renderOrdering));
		for (Entity e : entities) {
			e.render(g);
		}
	}
}
