/*
 * Tells whether an AWT mouse button number is BUTTON1 (left) or BUTTON3 (right).
 */
package com.zenvono.game.tools;

import java.awt.event.MouseEvent;

public class MouseButtonTool {

	public static boolean isLeft(int button) {
		return button == MouseEvent.BUTTON1;
	}

	public static boolean isRight(int button) {
		return button == MouseEvent.BUTTON3;
	}
}
