/*
 * Builds animations from images already loaded through ImageLoader and keeps them in a shared map
 * by key, so ImageLoader.load must run first. The constructor sums the frame durations once;
 * getFrame and isFinished both measure elapsed time since the start against that sum.
 */
package com.zenvono.game.resources.animation;

import com.zenvono.game.resources.images.ImageException;
import com.zenvono.game.resources.images.ImageLoader;

import java.awt.image.BufferedImage;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Frames of loaded images, each shown for its duration, held by key.
 */
public class Animation {

	/**
	 * Static and shared by every caller; create with a key already present replaces the earlier
	 * animation.
	 */
	private static final Map<String, Animation> animations = new ConcurrentHashMap<String, Animation>();

	private final BufferedImage[] frames;
	private final long[] frameNanos;
	private final long totalNanos;
	private final boolean loop;

	private Animation(BufferedImage[] frames, long[] frameNanos, boolean loop) {
		this.frames = frames;
		this.frameNanos = frameNanos;
		this.loop = loop;
		long total = 0;
		for (long n : frameNanos) {
			total += n;
		}
		this.totalNanos = total;
	}

	public static Animation create(String key, String[] imageKeys, long[] frameNanos, boolean loop) throws ImageException {
		// Also rejects an empty list, so getFrame's fallback index frames.length - 1 is never -1.
		if (imageKeys.length != frameNanos.length || imageKeys.length == 0) {
			throw new ImageException("Animation '" + key + "' needs one duration for each of its images");
		}
		BufferedImage[] frames = new BufferedImage[imageKeys.length];
		for (int i = 0; i < imageKeys.length; i++) {
			frames[i] = ImageLoader.get().getStaticImage(imageKeys[i]);
			if (frames[i] == null) {
				throw new ImageException("Animation '" + key + "': no image '" + imageKeys[i] + "'");
			}
		}
		Animation animation = new Animation(frames, frameNanos, loop);
		animations.put(key, animation);
		return animation;
	}

	public static Animation get(String key) {
		return animations.get(key);
	}

	/** @return whether a non-looping animation has shown its last frame for its duration */
	public boolean isFinished(long elapsedNanos) {
		// A looping animation never finishes.
		return !loop && elapsedNanos >= totalNanos;
	}

	/** @return the frame to show at the time given since the start */
	public BufferedImage getFrame(long elapsedNanos) {
		// Looping wraps time: durations 100 and 200, elapsed 450 gives 450 % 300 = 150, which
		// passes frame 0 (t becomes 50) and lands in frame 1. The totalNanos > 0 check avoids
		// dividing by zero when every duration is zero.
		long t = loop && totalNanos > 0 ? elapsedNanos % totalNanos : elapsedNanos;
		for (int i = 0; i < frames.length; i++) {
			if (t < frameNanos[i]) {
				return frames[i];
			}
			t -= frameNanos[i];
		}
		// Past the end of a non-looping animation, the last frame stays shown.
		return frames[frames.length - 1];
	}
}
