/*
 * Starts a clock component on an 80-by-80 entity at 50,50, lets 5 ms pass, then updates it and
 * renders it onto a white image. The pixel at 50,75 must still be full green, so the face has not
 * been filled at once.
 */
package com.zenvono.mib.components.clock;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.zenvono.game.engine.Entity;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class ClockRenderComponentTest {

	@Test
	void aStartedClockFillsOverItsTimeNotAtOnce() throws Exception {
		Entity owner = new Entity("CLOCK");
		owner.setPosition(50, 50);
		owner.setWidth(80);
		owner.setHeight(80);
		ClockRenderComponent clock = new ClockRenderComponent();
		owner.addComponent(clock);
		clock.start();
		Thread.sleep(5);
		clock.update(null, 60);

		BufferedImage image = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, 100, 100);
		clock.render(g);
		// the red hand has only just left twelve o'clock: the face below the centre is still uncovered
		assertEquals(255, new Color(image.getRGB(50, 75)).getGreen());
	}
}
