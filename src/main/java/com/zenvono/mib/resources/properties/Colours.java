/*
 * Shared constant colours: white for the words, black for the background.
 */
package com.zenvono.mib.resources.properties;

import java.awt.Color;

public class Colours
{
	public static final Color WORD_COLOUR = Color.WHITE;
	
	public static final Color BACKGROUND_COLOUR = Color.BLACK;
}//Colours
