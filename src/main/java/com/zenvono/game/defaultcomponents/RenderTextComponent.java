package com.zenvono.game.defaultcomponents;

import com.zenvono.game.engine.RenderComponent;
import com.zenvono.game.geometry.Vector2f;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Draws text, a line for each '\n', centred on its owner's x; the owner's position is
 * the point of the text block that the text positions name.
 */
public class RenderTextComponent extends RenderComponent {

	public enum TextPositionH {
		CENTER
	}

	public enum TextPositionV {
		TOP, CENTER, BOTTOM
	}

	/** Measures text before anything is drawn. */
	private static final Graphics2D MEASURE = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();

	private volatile String text;
	private final Font font;
	private volatile Color colour;
	private final TextPositionV positionV;

	public RenderTextComponent(String key, String text, Font font, Color colour, TextPositionH positionH, TextPositionV positionV) {
		super(key);
		this.text = text;
		this.font = font;
		this.colour = colour;
		this.positionV = positionV;
	}

	static synchronized FontMetrics metrics(Font font) {
		return MEASURE.getFontMetrics(font);
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setColour(Color colour) {
		this.colour = colour;
	}

	/** @return the top of the text block */
	private float top(FontMetrics fm, String[] lines) {
		float height = lines.length * fm.getHeight();
		float y = getOwner().getPosition().y;
		switch (positionV) {
			case CENTER:
				return y - height / 2f;
			case BOTTOM:
				return y - height;
			default:
				return y;
		}
	}

	/** @return the centre of the text block */
	public Vector2f getTextCenter() {
		FontMetrics fm = metrics(font);
		String[] lines = text.split("\n", -1);
		return new Vector2f(getOwner().getPosition().x, top(fm, lines) + lines.length * fm.getHeight() / 2f);
	}

	@Override
	public void render(Graphics2D g) {
		FontMetrics fm = metrics(font);
		String[] lines = text.split("\n", -1);
		float y = top(fm, lines) + fm.getAscent();
		Font origFont = g.getFont();
		Color origColour = g.getColor();
		g.setFont(font);
		g.setColor(colour);
		for (String line : lines) {
			g.drawString(line, getOwner().getPosition().x - fm.stringWidth(line) / 2f, y);
			y += fm.getHeight();
		}
		g.setFont(origFont);
		g.setColor(origColour);
	}
}
