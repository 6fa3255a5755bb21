/*
 * Shows a loading message. On the first update after that message has been drawn, it loads images,
 * sound, other assets and animations through the subclass's methods. It then calls onGameLoad on
 * every other scene and switches to the next scene. The shown flag links render to update, and
 * loaded keeps the load to a single run. Any failure is reported and ends the program through a
 * fatal error.
 */
package com.zenvono.game.defaultscenes;

import com.zenvono.game.engine.Engine;
import com.zenvono.game.engine.Renderer;
import com.zenvono.game.engine.Scene;
import com.zenvono.game.engine.SceneController;
import com.zenvono.game.engine.SceneException;
import com.zenvono.game.resources.images.ImageException;
import com.zenvono.game.resources.sound.ClipException;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;

/**
 * Shows that the game is loading, loads its assets, lets every other scene build
 * itself from them, then goes on to the next scene.
 */
public abstract class DefaultLoadingScene extends Scene {

	private static final String LOADING = "Loading...";

	private final String nextSceneKey;
	private volatile boolean shown;
	private boolean loaded;

	public DefaultLoadingScene(String key, String nextSceneKey) {
		super(key);
		this.nextSceneKey = nextSceneKey;
	}

	public abstract void loadImages() throws ImageException;

	public abstract void loadSound() throws ClipException;

	public abstract void loadOtherAssets() throws Exception;

	public abstract void initAnimations() throws ImageException;

	@Override
	public void initialise() throws SceneException {
	}

	@Override
	public void onGameLoad() throws SceneException {
	}

	@Override
	public void update(float updatesPerSecond) throws SceneException {
		// load once the loading screen has been drawn
		if (!shown || loaded) {
			return;
		}
		// Set before loading starts, so a later update never loads again, even if loading throws.
		loaded = true;
		try {
			loadImages();
			loadSound();
			loadOtherAssets();
			initAnimations();
			for (Scene scene : SceneController.get().getScenes()) {
				// Skips itself, so only the other scenes build themselves from the loaded assets.
				if (scene != this) {
					scene.onGameLoad();
				}
			}
			SceneController.get().setCurrentScene(nextSceneKey);
		} catch (Exception ex) {
			Engine.get().exceptionThrown(ex);
			Engine.get().fatalError(ex.getMessage());
		}
	}

	@Override
	public void render(Graphics2D g) {
		g.setColor(Color.WHITE);
		g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 30));
		g.drawString(LOADING, (Renderer.get().getWidth() - g.getFontMetrics().stringWidth(LOADING)) / 2f, Renderer.get().getHeight() / 2f);
		shown = true;
	}
}
