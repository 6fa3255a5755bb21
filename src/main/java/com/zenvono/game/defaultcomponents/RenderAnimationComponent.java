package com.zenvono.game.defaultcomponents;

import com.zenvono.game.resources.animation.Animation;

import java.awt.Graphics2D;

/**
 * Draws an animation's frames in turn into its owner's draw box. It starts on its
 * first render after creation or reset.
 */
public class RenderAnimationComponent extends RenderImageComponent {

	private final String animationKey;
	private volatile boolean started;
	private volatile long startNanos;

	public RenderAnimationComponent(String key, String animationKey) {
		super(key, null);
		this.animationKey = animationKey;
	}

	/** Rewinds the animation to not started. */
	public void reset() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}

	/** @return true until a non-looping animation has shown its last frame for its duration */
	public boolean isRunning() {
		return started && !Animation.get(animationKey).isFinished(System.nanoTime() - startNanos);
	}

	@Override
	public void render(Graphics2D g) {
		if (!started) {
			startNanos = System.nanoTime();
			started = true;
		}
		draw(g, Animation.get(animationKey).getFrame(System.nanoTime() - startNanos));
	}
}
