/*
 * Holds one shared, non-final static net size of 200 by 200.
 */
package com.zenvono.mib.components.net;

import com.zenvono.game.geometry.Vector2f;

public class Dimensions {
	
	public static Vector2f NET = new Vector2f(100*2,100*2);
}
