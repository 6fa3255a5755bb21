/*
 * Fills the owner's draw box with one fixed colour on each render, using the owner's position as
 * the top left and its scaled width and height as the size.
 */
package com.zenvono.game.defaultcomponents;

import com.zenvono.game.engine.RenderComponent;
import com.zenvono.game.geometry.Vector2f;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * Fills its owner's draw box with a colour.
 */
public class FlatRectangleRenderComponent extends RenderComponent {

	private final Color colour;

	public FlatRectangleRenderComponent(String key, Color colour) {
		super(key);
		this.colour = colour;
	}

	@Override
	public void render(Graphics2D g) {
		Vector2f pos = getOwner().getPosition();
		Color orig = g.getColor();
		g.setColor(colour);
		g.fill(new Rectangle2D.Float(pos.x, pos.y, getOwner().getDrawWidth(), getOwner().getDrawHeight()));
		// Restores the caller's colour, so components drawn after this one are not tinted by it.
		g.setColor(orig);
	}
}
