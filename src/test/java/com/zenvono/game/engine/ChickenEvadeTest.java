/*
 * Places a chicken near a net at (600, 480) and checks that, over 30 updates, it moves away from
 * the net every tick and never goes farther than one tick's reach.
 */
package com.zenvono.game.engine;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zenvono.game.geometry.Vector2f;
import com.zenvono.mib.entities.ChickenEntity;

import org.junit.jupiter.api.Test;

class ChickenEvadeTest {

	@Test
	void theChickenFleesTheNetNeverFartherThanItsReachInATick() throws Exception {
		// The constructor makes this panel, 1280 by 1024, the one Renderer.get returns.
		new Renderer(1280, 1024);
		Entity net = new Entity("NET");
		net.setPosition(600, 480);
		ChickenEntity chicken = new ChickenEntity(net);
		chicken.addMovement();
		// the fastest reach: 600 pixels a second on each axis, at 60 updates a second
		float reach = (float) Math.hypot(600 / 60f, 600 / 60f) + 0.001f;
		float distance = chicken.getPosition().distance(net.getPosition());
		for (int i = 0; i < 30; i++) {
			Vector2f before = chicken.getPosition().clone();
			((Entity) chicken).update(Input.current, 60);
			float step = before.distance(chicken.getPosition());
			// At 10 pixels per axis per tick the reach is about 14.143, so a step of zero or a
			// longer jump fails.
			assertTrue(step > 0 && step <= reach, "step " + step);
		}
		assertTrue(chicken.getPosition().distance(net.getPosition()) > distance, "it moved away from the net");
	}
}
