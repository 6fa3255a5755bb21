package com.zenvono.game.engine;

import java.awt.Graphics2D;

/**
 * A screen of the game; the SceneController updates and renders the current one.
 */
public abstract class Scene {

	final String key;

	public Scene(String key) {
		this.key = key;
	}

	public abstract void initialise() throws SceneException;

	/** Called once the game's assets are loaded. */
	public abstract void onGameLoad() throws SceneException;

	/** @return false to refuse to become the current scene */
	public boolean onPreEnterScene(Scene from) throws SceneException {
		return true;
	}

	/** @return false to refuse to stop being the current scene */
	public boolean onLeaveScene(Scene to) throws SceneException {
		return true;
	}

	public void onEnterScene(Scene from) throws SceneException {
	}

	public void sceneUpdate(Input input, float updatesPerSecond) throws SceneException {
	}

	public void update(float updatesPerSecond) throws SceneException {
		sceneUpdate(getInput(), updatesPerSecond);
	}

	public void render(Graphics2D g) {
	}

	/** @return the current tick's input */
	public Input getInput() {
		return Input.current;
	}
}
