/*
 * Converts lengths using 2.54 cm per inch, 72 points per inch and the screen's dots per inch.
 */
package com.zenvono.game.tools;

import java.awt.Dimension;
import java.awt.Toolkit;

/**
 * Converts between centimetres, points and the screen's pixels.
 */
public class DimensionTool {

	private static final float CM_PER_INCH = 2.54f;
	private static final float POINTS_PER_INCH = 72f;

	public static Dimension getScreenSize() {
		return Toolkit.getDefaultToolkit().getScreenSize();
	}

	private static float dotsPerInch() {
		return Toolkit.getDefaultToolkit().getScreenResolution();
	}

	public static float cmToPixels(float cm) {
		// At 96 dpi, 2.54 cm gives 96 pixels.
		return cm / CM_PER_INCH * dotsPerInch();
	}

	public static float cmToPt(float cm) {
		return cm / CM_PER_INCH * POINTS_PER_INCH;
	}

	public static float pixelToPt(float pixels) {
		// At 96 dpi, 96 pixels gives 72 points.
		return pixels / dotsPerInch() * POINTS_PER_INCH;
	}
}
