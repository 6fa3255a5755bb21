package com.zenvono.game.engine;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * The component the game is drawn on. The game loop renders each frame into a back
 * buffer that is then shown; key and mouse events go to Input.
 */
public class Renderer extends JPanel {

	public static class RendererStatics {
		public static class Colours {
			/** The colour each frame is cleared to. */
			public static Color BACKGROUND = Color.BLACK;
		}
	}

	private static Renderer instance;

	private BufferedImage front;
	private BufferedImage back;

	Renderer(int width, int height) {
		instance = this;
		setSize(width, height);
		setPreferredSize(getSize());
		setFocusable(true);
		front = createImage(width, height, Transparency.OPAQUE);
		back = createImage(width, height, Transparency.OPAQUE);
		MouseAdapter mouse = new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				// a click gives the game the keyboard back, after a dialog too
				requestFocus();
				Input.mousePressed(e);
			}

			@Override
			public void mouseClicked(MouseEvent e) {
				Input.mouseClicked(e);
			}

			@Override
			public void mouseMoved(MouseEvent e) {
				Input.mouseMoved(e);
			}

			@Override
			public void mouseDragged(MouseEvent e) {
				Input.mouseMoved(e);
			}
		};
		addMouseListener(mouse);
		addMouseMotionListener(mouse);
		addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				Input.keyReleased(e);
			}
		});
	}

	public static Renderer get() {
		return instance;
	}

	public BufferedImage createImage(int width, int height, int transparency) {
		GraphicsConfiguration gc = getGraphicsConfiguration();
		if (gc != null) {
			return gc.createCompatibleImage(width, height, transparency);
		}
		return new BufferedImage(width, height, transparency == Transparency.OPAQUE ? BufferedImage.TYPE_INT_RGB : BufferedImage.TYPE_INT_ARGB);
	}

	/** Draws the scene into the back buffer, then shows it. */
	void draw(Scene scene) {
		Graphics2D g = back.createGraphics();
		try {
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g.setColor(RendererStatics.Colours.BACKGROUND);
			g.fillRect(0, 0, back.getWidth(), back.getHeight());
			if (scene != null) {
				scene.render(g);
			}
		} finally {
			g.dispose();
		}
		synchronized (this) {
			BufferedImage shown = back;
			back = front;
			front = shown;
		}
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g) {
		synchronized (this) {
			g.drawImage(front, 0, 0, null);
		}
	}
}
