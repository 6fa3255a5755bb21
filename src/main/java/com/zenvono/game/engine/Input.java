package com.zenvono.game.engine;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * What happened since the last tick: the last key released, mouse button pressed,
 * click and move (a drag counts as a move). Every reader sees the same within one tick.
 */
public class Input {

	/** The input of the current tick. */
	static volatile Input current = new Input();
	/** What is gathered for the next tick. */
	private static Input pending = new Input();

	private KeyEvent keyReleased;
	private MouseEvent mousePressed;
	private MouseEvent mouseClicked;
	private MouseEvent mouseMoved;

	/** Makes what was gathered since the last tick the current input. */
	static synchronized void tick() {
		current = pending;
		pending = new Input();
	}

	static synchronized void keyReleased(KeyEvent e) {
		pending.keyReleased = e;
	}

	static synchronized void mousePressed(MouseEvent e) {
		pending.mousePressed = e;
	}

	static synchronized void mouseClicked(MouseEvent e) {
		pending.mouseClicked = e;
	}

	static synchronized void mouseMoved(MouseEvent e) {
		pending.mouseMoved = e;
	}

	public boolean isKeyReleased() {
		return keyReleased != null;
	}

	public KeyEvent getKeyReleased() {
		return keyReleased;
	}

	public boolean isMousePressed() {
		return mousePressed != null;
	}

	public MouseEvent getMousePressed() {
		return mousePressed;
	}

	public boolean isMouseClicked() {
		return mouseClicked != null;
	}

	public MouseEvent getMouseClicked() {
		return mouseClicked;
	}

	public boolean isMouseMoved() {
		return mouseMoved != null;
	}

	public MouseEvent getMouseMoved() {
		return mouseMoved;
	}
}
