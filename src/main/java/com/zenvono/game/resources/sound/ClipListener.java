package com.zenvono.game.resources.sound;

/**
 * Told of a clip's line events.
 */
public interface ClipListener {

	void clipStarted(String key);

	void clipFinished(String key);

	void clipOpened(String key);

	void clipClosed(String key);
}
