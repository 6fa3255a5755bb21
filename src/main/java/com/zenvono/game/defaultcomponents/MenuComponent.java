/*
 * Lays out a vertical column of equal-sized, labelled boxes below its owner's position and turns
 * mouse input into reflective method calls. Items stay sorted by order as they are added. boxes()
 * derives each item's box from the font and the widest label, and itemAt maps a point to an item
 * by index into that list. update records the mouse point and the pressed item from the tick's
 * input, and invokes an item's method on click. render reads the same state to pick plain,
 * highlighted or pressed colours.
 */
package com.zenvono.game.defaultcomponents;

import com.zenvono.game.engine.Engine;
import com.zenvono.game.engine.Input;
import com.zenvono.game.engine.RenderComponent;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * A menu of items one under the other, by order, centred on its owner's x from its y.
 * A click on an item invokes its method.
 */
public class MenuComponent extends RenderComponent {

	/**
	 * Gap between a label and its box's edge, on every side.
	 */
	private static final float PADDING = 10f;
	/**
	 * Vertical gap between one box and the next.
	 */
	private static final float SPACING = 15f;

	private static class MenuItem {
		final String label;
		final float order;
		final Method method;
		final Object target;
		final Object[] args;

		MenuItem(String label, float order, Method method, Object target, Object[] args) {
			this.label = label;
			this.order = order;
			this.method = method;
			this.target = target;
			this.args = args;
		}
	}

	private final Color text, outline, highlightText, highlightOutline, pressedText, pressedOutline;
	private final Font font;
	private final List<MenuItem> items = new ArrayList<MenuItem>();
	private volatile boolean enabled = true;
	private volatile Point mouse;
	private volatile MenuItem pressed;

	public MenuComponent(String key, Color text, Color outline, Color highlightText, Color highlightOutline, Color pressedText, Color pressedOutline, Font font) {
		super(key);
		this.text = text;
		this.outline = outline;
		this.highlightText = highlightText;
		this.highlightOutline = highlightOutline;
		this.pressedText = pressedText;
		this.pressedOutline = pressedOutline;
		this.font = font;
	}

	public synchronized void addMenuItem(String label, float order, Method method, Object target, Object[] args) {
		int i = 0;
		// Skips items with an equal or lower order, so items with equal orders keep insertion
		// order; with orders 1, 2, 2, 3, a new 2 goes in at index 3, before the 3.
		while (i < items.size() && items.get(i).order <= order) {
			i++;
		}
		items.add(i, new MenuItem(label, order, method, target, args));
	}

	/** A disabled menu ignores input. */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		if (!enabled) {
			// Drops the pressed look as well, since a disabled menu shows no item pressed.
			pressed = null;
		}
	}

	/** @return the box of each item, in order */
	private synchronized List<Rectangle2D.Float> boxes() {
		FontMetrics fm = RenderTextComponent.metrics(font);
		float width = 0;
		for (MenuItem item : items) {
			width = Math.max(width, fm.stringWidth(item.label));
		}
		// Every box is as wide as the widest label plus padding, so the column lines up; labels 40
		// and 70 pixels wide give boxes 90 wide.
		width += 2 * PADDING;
		float height = fm.getHeight() + 2 * PADDING;
		// Centres the column on the owner's x; the owner's y is the top of the first box.
		float x = getOwner().getPosition().x - width / 2f;
		float y = getOwner().getPosition().y;
		List<Rectangle2D.Float> boxes = new ArrayList<Rectangle2D.Float>();
		for (int i = 0; i < items.size(); i++) {
			// Item i sits i steps of box height plus spacing down; with a font height of 20, boxes
			// are 40 high and the third starts 2 * (40 + 15) = 110 below the first.
			boxes.add(new Rectangle2D.Float(x, y + i * (height + SPACING), width, height));
		}
		return boxes;
	}

	private synchronized MenuItem itemAt(Point p) {
		// Before any mouse input the point is null, and nothing is under it.
		if (p == null) {
			return null;
		}
		List<Rectangle2D.Float> boxes = boxes();
		for (int i = 0; i < boxes.size(); i++) {
			if (boxes.get(i).contains(p)) {
				return items.get(i);
			}
		}
		return null;
	}

	@Override
	public void update(Input input, float updatesPerSecond) {
		if (!enabled) {
			return;
		}
		if (input.isMouseMoved()) {
			mouse = input.getMouseMoved().getPoint();
			// Moving the pointer off the pressed item drops its pressed look.
			if (itemAt(mouse) != pressed) {
				pressed = null;
			}
		}
		if (input.isMousePressed()) {
			mouse = input.getMousePressed().getPoint();
			// This is null when the press lands outside every box.
			pressed = itemAt(mouse);
		}
		if (input.isMouseClicked()) {
			MouseEvent click = input.getMouseClicked();
			mouse = click.getPoint();
			pressed = null;
			// The item under the click is invoked, whichever item the press began on.
			MenuItem item = itemAt(mouse);
			if (item != null) {
				try {
					item.method.invoke(item.target, item.args);
				} catch (Exception ex) {
					// A failing item method is reported and the menu keeps running.
					Engine.get().exceptionThrown(ex);
				}
			}
		}
	}

	@Override
	public void render(Graphics2D g) {
		FontMetrics fm = RenderTextComponent.metrics(font);
		// The item under the last known mouse point is highlighted; a disabled menu highlights
		// none.
		MenuItem over = enabled ? itemAt(mouse) : null;
		List<MenuItem> shown;
		List<Rectangle2D.Float> boxes;
		// Items and boxes are taken under one lock, so an item added meanwhile cannot make the two
		// lists differ in length.
		synchronized (this) {
			shown = new ArrayList<MenuItem>(items);
			boxes = boxes();
		}
		Color origColour = g.getColor();
		Font origFont = g.getFont();
		Stroke origStroke = g.getStroke();
		g.setFont(font);
		g.setStroke(new BasicStroke(2f));
		for (int i = 0; i < shown.size(); i++) {
			MenuItem item = shown.get(i);
			Rectangle2D.Float box = boxes.get(i);
			Color textColour = text;
			Color outlineColour = outline;
			// When the pointer is over the pressed item, the pressed look wins over the highlight.
			if (item == pressed) {
				textColour = pressedText;
				outlineColour = pressedOutline;
			} else if (item == over) {
				textColour = highlightText;
				outlineColour = highlightOutline;
			}
			g.setColor(outlineColour);
			g.draw(box);
			g.setColor(textColour);
			// Centres the label across its box and sets the baseline one padding plus the ascent
			// below the box's top, so the text's top sits one padding down.
			g.drawString(item.label, (float) box.getCenterX() - fm.stringWidth(item.label) / 2f, box.y + PADDING + fm.getAscent());
		}
		g.setColor(origColour);
		g.setFont(origFont);
		g.setStroke(origStroke);
	}
}
