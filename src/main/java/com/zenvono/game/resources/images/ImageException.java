/*
 * Checked exception with a message on an image that failed to load.
 */
package com.zenvono.game.resources.images;

public class ImageException extends Exception {

	public ImageException(String message) {
		super(message);
	}
}
