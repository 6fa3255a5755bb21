package com.zenvono.game.engine;

/**
 * Thrown when an entity or one of its components fails.
 */
public class EntityException extends SceneException {

	public EntityException(String message) {
		super(message);
	}

	public EntityException(Throwable cause) {
		super(cause);
	}
}
