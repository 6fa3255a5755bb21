/*
 * Loads the game's image list and checks one image that was read and the error for an entry that
 * cannot be read. It then times a two-frame animation, which starts counting from its first
 * render.
 */
package com.zenvono.game.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenvono.game.defaultcomponents.RenderAnimationComponent;
import com.zenvono.game.resources.animation.Animation;
import com.zenvono.game.resources.images.ImageException;
import com.zenvono.game.resources.images.ImageLoader;

import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class ResourcesTest {

	@Test
	void theGamesImagesLoadAndAMissingOneIsNamed() throws Exception {
		ImageLoader.get().load("/com/zenvono/mib/resources/sprites/default.imagelist");
		assertEquals(616, ImageLoader.get().getStaticImage("title").getWidth());
		// For an entry whose file cannot be found or read, load throws ImageException naming the
		// entry's key, which is expected to be ghost here.
		ImageException ex = assertThrows(ImageException.class, () -> ImageLoader.get().load("/missing.imagelist"));
		assertTrue(ex.getMessage().contains("ghost"), ex.getMessage());
	}

	@Test
	void anAnimationRunsForItsFramesDurationsFromItsFirstRender() throws Exception {
		ImageLoader.get().load("/com/zenvono/mib/resources/sprites/default.imagelist");
		// Frame and duration arrays of different lengths, and an image key that was never loaded,
		// are both expected to be refused.
		assertThrows(ImageException.class, () -> Animation.create("BAD", new String[] {"title"}, new long[] {1, 2}, false));
		assertThrows(ImageException.class, () -> Animation.create("BAD", new String[] {"nothing"}, new long[] {1}, false));
		Animation.create("FLASH", new String[] {"title", "net_probe_1"}, new long[] {100000000L, 100000000L}, false);
		RenderAnimationComponent flash = new RenderAnimationComponent("RENDER", "FLASH");
		Entity owner = new Entity("E");
		owner.addComponent(flash);
		BufferedImage image = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB);
		assertFalse(flash.isStarted());
		// The first render starts the clock, and each frame lasts 100 ms, so a run that does not
		// loop ends 200 ms later.
		flash.render(image.createGraphics());
		assertTrue(flash.isStarted() && flash.isRunning());
		Thread.sleep(120);
		// At about 120 ms the second frame is showing. After about 220 ms both durations have
		// passed.
		assertTrue(flash.isRunning(), "the second frame is still shown");
		Thread.sleep(100);
		assertFalse(flash.isRunning());
		// reset only clears started, so the next render restarts the timing.
		flash.reset();
		assertFalse(flash.isStarted());
	}
}
