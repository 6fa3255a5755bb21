/*
 * newClipReference looks up a clip loaded by ClipLoader, appends it to a list and hands back its
 * index as a reference. play, loop, stop and resetClip fetch by that index and do nothing for a
 * null entry. Entries are never removed. References made for the same key share one Clip, so
 * stopping one stops the others. Clips must be loaded before the reference is made.
 */
package com.zenvono.game.resources.sound;

import java.util.ArrayList;
import java.util.List;

import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;

/**
 * Plays loaded clips through references; a reference to a clip that was not
 * loaded does nothing.
 */
public class ClipPlayer {

	private static final ClipPlayer instance = new ClipPlayer();

	private final List<Clip> references = new ArrayList<Clip>();

	public static ClipPlayer getInstance() {
		return instance;
	}

	public int newClipReference(String key) {
		return newClipReference(key, null);
	}

	public synchronized int newClipReference(final String key, final ClipListener listener) {
		Clip clip = ClipLoader.getInstance().getClip(key);
		// The listener goes on the shared Clip, so it hears the events of every reference to that
		// key.
		if (clip != null && listener != null) {
			clip.addLineListener(new LineListener() {
				@Override
				public void update(LineEvent event) {
					if (event.getType() == LineEvent.Type.START) {
						listener.clipStarted(key);
					} else if (event.getType() == LineEvent.Type.STOP) {
						listener.clipFinished(key);
					} else if (event.getType() == LineEvent.Type.OPEN) {
						listener.clipOpened(key);
					} else if (event.getType() == LineEvent.Type.CLOSE) {
						listener.clipClosed(key);
					}
				}
			});
		}
		// A missing clip is still added as null, keeping the returned index valid.
		references.add(clip);
		return references.size() - 1;
	}

	/**
	 * An index never handed out throws IndexOutOfBoundsException.
	 */
	private synchronized Clip clip(int reference) {
		return references.get(reference);
	}

	public void play(int reference) {
		Clip clip = clip(reference);
		if (clip != null) {
			clip.start();
		}
	}

	/** Plays the clip again and again until it is stopped. */
	public void loop(int reference) {
		Clip clip = clip(reference);
		if (clip != null) {
			clip.loop(Clip.LOOP_CONTINUOUSLY);
		}
	}

	public void stop(int reference) {
		Clip clip = clip(reference);
		if (clip != null) {
			clip.stop();
		}
	}

	/** Stops the clip and puts it back to its start. */
	public void resetClip(int reference) {
		Clip clip = clip(reference);
		if (clip != null) {
			// Stops first, then rewinds, so the next play starts from frame 0.
			clip.stop();
			clip.setFramePosition(0);
		}
	}
}
