package com.zenvono.game.engine;

/**
 * Reports errors and messages for the engine; usable when no game runs.
 */
public class Engine {

	private static final Engine instance = new Engine();

	public static Engine get() {
		return instance;
	}

	public void exceptionThrown(Throwable ex) {
		ex.printStackTrace();
	}

	public void fatalError(String message) {
		System.err.println("Fatal error: " + message);
		System.exit(1);
	}

	public static void out(String message) {
		System.out.println(message);
	}
}
