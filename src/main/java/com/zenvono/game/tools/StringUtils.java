package com.zenvono.game.tools;

public class StringUtils {

	/** The line separator. */
	public static String nl = System.lineSeparator();
}
