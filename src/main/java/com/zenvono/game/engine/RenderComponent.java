package com.zenvono.game.engine;

import java.awt.Graphics2D;

/**
 * A component that draws its entity while the entity is visible.
 */
public abstract class RenderComponent extends Component {

	public RenderComponent(String key) {
		super(key);
	}

	public abstract void render(Graphics2D g);

	@Override
	public void update(Input input, float updatesPerSecond) throws EntityException {
	}
}
