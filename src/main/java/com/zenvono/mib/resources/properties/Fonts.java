/*
 * Shared font constants for score, menu and word text. The word-display font is built once, at
 * class load, from an attribute map whose size comes from a height in centimetres converted to
 * points.
 */
package com.zenvono.mib.resources.properties;

import com.zenvono.game.tools.DimensionTool;

import java.awt.Font;
import java.awt.font.TextAttribute;
import java.util.HashMap;
import java.util.Map;

public class Fonts
{	
	public static final Font SCORE = new Font("Monospaced", Font.BOLD, 30);
	
	public static final Font MENU = new Font("Monospaced", Font.BOLD, 20);
	
	
	public static final float WORD_DISPLAY_HEIGHT_CM = 5f;
	
	private static final Map<TextAttribute, Object> map = new HashMap<TextAttribute,Object>();	
	public static final Font WORD_DISPLAY;	
	/**
	 * This runs after the map above is created, because static initialisers run in the order they
	 * appear, so the map is never null here.
	 */
	static
	{
		// TextAttribute.SIZE is measured in points, so the centimetre height is converted first.
		map.put(TextAttribute.SIZE, DimensionTool.cmToPt(WORD_DISPLAY_HEIGHT_CM));
		map.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_BOLD);
		map.put(TextAttribute.FAMILY, Font.MONOSPACED);
		WORD_DISPLAY = new Font(map);
	}//static
	
}//Fonts
