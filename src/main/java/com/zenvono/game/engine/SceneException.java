package com.zenvono.game.engine;

/**
 * Thrown when a scene cannot be loaded, entered or updated.
 */
public class SceneException extends Exception {

	public SceneException(String message) {
		super(message);
	}

	public SceneException(Throwable cause) {
		super(cause);
	}
}
