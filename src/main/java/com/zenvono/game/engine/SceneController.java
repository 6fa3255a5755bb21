package com.zenvono.game.engine;

import java.util.List;

/**
 * Holds the game's scenes and which one is current.
 */
public class SceneController {

	private static final SceneController instance = new SceneController();

	private final Keyed<Scene> scenes = new Keyed<Scene>();
	private volatile Scene current;

	public static SceneController get() {
		return instance;
	}

	void addScene(Scene scene) {
		scenes.put(scene.key, scene);
	}

	/** @return the scenes in the order they were added */
	public List<Scene> getScenes() {
		return scenes.copy();
	}

	Scene getCurrentScene() {
		return current;
	}

	public Scene getScene(String key) {
		return scenes.get(key);
	}

	public boolean isSceneCurrent(String key) {
		Scene scene = current;
		return scene != null && scene.key.equals(key);
	}

	/**
	 * Switches to the scene under the key, if it accepts to be entered and the
	 * current scene accepts to be left.
	 */
	public void setCurrentScene(String key) throws SceneException {
		Scene to = scenes.get(key);
		if (to == null) {
			throw new SceneException("No scene '" + key + "'");
		}
		Scene from = current;
		if (!to.onPreEnterScene(from) || (from != null && !from.onLeaveScene(to))) {
			return;
		}
		current = to;
		to.onEnterScene(from);
	}
}
