package com.zenvono.game.defaultcomponents;

import com.zenvono.game.engine.RenderComponent;
import com.zenvono.game.geometry.Vector2f;
import com.zenvono.game.resources.images.ImageLoader;

import java.awt.Graphics2D;
import java.awt.Image;

/**
 * Draws a loaded image scaled into its owner's draw box, the position being its top left.
 */
public class RenderImageComponent extends RenderComponent {

	private volatile String imageKey;

	public RenderImageComponent(String key, String imageKey) {
		super(key);
		this.imageKey = imageKey;
	}

	public void setImage(String imageKey) {
		this.imageKey = imageKey;
	}

	@Override
	public void render(Graphics2D g) {
		draw(g, ImageLoader.get().getStaticImage(imageKey));
	}

	/** Draws the image scaled into the owner's draw box. */
	void draw(Graphics2D g, Image image) {
		Vector2f pos = getOwner().getPosition();
		g.drawImage(image, Math.round(pos.x), Math.round(pos.y), Math.round(getOwner().getDrawWidth()), Math.round(getOwner().getDrawHeight()), null);
	}
}
