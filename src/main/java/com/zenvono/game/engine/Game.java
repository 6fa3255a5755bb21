package com.zenvono.game.engine;

import java.awt.EventQueue;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

/**
 * A game: opens its window, adds its scenes and runs the loop that updates and
 * renders the current scene at the required rate.
 */
public abstract class Game {

	private final String title;
	private final int width;
	private final int height;
	private boolean showFPS;
	private boolean showDebug;
	private int debugSize;
	private int requiredFPS = 60;

	public Game(String title, int width, int height) {
		this.title = title;
		this.width = width;
		this.height = height;
	}

	public abstract void initialise();

	public abstract void addScenes() throws SceneException;

	public void addScene(Scene scene) {
		SceneController.get().addScene(scene);
	}

	/** No FPS overlay is drawn while this is off. */
	public void setShowFPS(boolean showFPS) {
		this.showFPS = showFPS;
	}

	/** No debug overlay is drawn while this is off. */
	public void setShowDebug(boolean showDebug) {
		this.showDebug = showDebug;
	}

	public void setDebugSize(int debugSize) {
		this.debugSize = debugSize;
	}

	public void setRequiredFPS(int requiredFPS) {
		this.requiredFPS = requiredFPS;
	}

	/**
	 * Opens the window, adds and initialises the scenes, makes the first one
	 * current and starts the game loop in a thread of its own.
	 */
	public void start() throws SceneException {
		try {
			EventQueue.invokeAndWait(new Runnable() {
				@Override
				public void run() {
					GameFrame frame = new GameFrame(title, new Renderer(width, height));
					frame.setVisible(true);
					Renderer.get().requestFocusInWindow();
				}
			});
		} catch (InterruptedException ex) {
			throw new SceneException(ex);
		} catch (InvocationTargetException ex) {
			throw new SceneException(ex.getCause());
		}
		initialise();
		addScenes();
		List<Scene> scenes = SceneController.get().getScenes();
		for (Scene scene : scenes) {
			scene.initialise();
		}
		if (scenes.isEmpty()) {
			throw new SceneException("The game has no scenes");
		}
		SceneController.get().setCurrentScene(scenes.get(0).key);
		new Thread(new Runnable() {
			@Override
			public void run() {
				loop();
			}
		}, "Game loop").start();
	}

	private void loop() {
		long period = 1000000000L / requiredFPS;
		long next = System.nanoTime();
		while (true) {
			tick();
			next += period;
			long wait = next - System.nanoTime();
			if (wait > 0) {
				try {
					Thread.sleep(wait / 1000000L, (int) (wait % 1000000L));
				} catch (InterruptedException ex) {
					return;
				}
			} else if (wait < -period) {
				// too far behind: do not catch up in a burst
				next = System.nanoTime();
			}
		}
	}

	/** One tick: the current scene updates with the input gathered since the last tick, then is drawn. */
	private void tick() {
		Input.tick();
		Scene scene = SceneController.get().getCurrentScene();
		try {
			if (scene != null) {
				synchronized (scene) {
					scene.update(requiredFPS);
				}
			}
		} catch (Exception ex) {
			Engine.get().exceptionThrown(ex);
		}
		try {
			scene = SceneController.get().getCurrentScene();
			if (scene != null) {
				synchronized (scene) {
					Renderer.get().draw(scene);
				}
			}
		} catch (Exception ex) {
			Engine.get().exceptionThrown(ex);
		}
	}
}
