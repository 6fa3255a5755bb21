/*
 * Both word positions are computed once, when the class loads, from the renderer's current width
 * and height. Renderer.get() must already return a correctly sized renderer before this class is
 * first used. Later resizes do not move these positions.
 */
package com.zenvono.mib.resources.properties;

import com.zenvono.game.engine.Renderer;
import com.zenvono.game.geometry.Vector2f;
import com.zenvono.game.tools.DimensionTool;

public class Spacings
{			
	public static final float WORD_PADDING = 10;
	
	public static final float NET_PADDING = 10;
	
	public static final float WORD_SEPARATION_CM = 3f;
	
	/**
	 * Example for a 600-pixel height, where p stands for cmToPixels(1.5): word 1 sits at y = 300 −
	 * p − 60 and word 2 at y = 300 + p − 75. The two words are therefore 2p − 15 pixels apart, not
	 * the full 3 cm.
	 */
	public static final Vector2f WORD_1_POSITION = new Vector2f(
														Renderer.get().getWidth() / 2f,
														Renderer.get().getHeight() / 2f - DimensionTool.cmToPixels(WORD_SEPARATION_CM / 2f) - 60f
														);
	
	public static final Vector2f WORD_2_POSITION = new Vector2f(
														Renderer.get().getWidth() / 2f,
														Renderer.get().getHeight() / 2f + DimensionTool.cmToPixels(WORD_SEPARATION_CM / 2f) - 75f
														);
	
}//Spacings
