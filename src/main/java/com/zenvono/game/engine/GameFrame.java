/*
 * Builds the non-resizable window holding the renderer, packed to its preferred size at the
 * screen's top left; closing it exits the program, and get returns the last one built.
 */
package com.zenvono.game.engine;

import javax.swing.JFrame;

/**
 * The game's window, holding the Renderer.
 */
public class GameFrame extends JFrame {

	private static GameFrame instance;

	GameFrame(String title, Renderer renderer) {
		super(title);
		instance = this;
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setResizable(false);
		add(renderer);
		pack();
		setLocation(0, 0);
	}

	public static GameFrame get() {
		return instance;
	}
}
