/*
 * Checked exception with a message on a sound that failed to load.
 */
package com.zenvono.game.resources.sound;

public class ClipException extends Exception {

	public ClipException(String message) {
		super(message);
	}
}
