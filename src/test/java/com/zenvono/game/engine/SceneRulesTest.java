/*
 * Checks the rules that scenes, states, entities and input keep, recording each hook call as a
 * string in one list and comparing the list with the expected order. Scene switching goes through
 * the SceneController singleton, so scenes added in one test stay held by key for the rest of the
 * run. States, entities and input are driven directly, with no game loop or window.
 */
package com.zenvono.game.engine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Graphics2D;
import java.awt.Label;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.jupiter.api.Test;

/** The scene, state and entity rules that the game's scenes rest on. */
class SceneRulesTest {

	/**
	 * JUnit runs each test on a fresh instance, so this list starts empty for each test. The
	 * thread test writes to it from a second thread and reads it only after join.
	 */
	private final List<String> calls = new ArrayList<String>();

	/**
	 * Its two flags decide whether it accepts being entered and being left, and entering is the
	 * only hook it records.
	 */
	private class TestScene extends Scene {
		private final boolean enters;
		private final boolean leaves;

		TestScene(String key, boolean enters, boolean leaves) {
			super(key);
			this.enters = enters;
			this.leaves = leaves;
		}

		@Override
		public void initialise() {
		}

		@Override
		public void onGameLoad() {
		}

		@Override
		public boolean onPreEnterScene(Scene from) {
			return enters;
		}

		@Override
		public boolean onLeaveScene(Scene to) {
			return leaves;
		}

		@Override
		public void onEnterScene(Scene from) {
			calls.add(key + " entered from " + (from == null ? null : from.key));
		}
	}

	private class TestState extends State {
		volatile long updateMillis;

		TestState(String key) {
			super(key);
		}

		@Override
		public void initialise() {
			calls.add(getKey() + ".initialise");
		}

		@Override
		public void onGameLoad() {
			calls.add(getKey() + ".onGameLoad");
		}

		@Override
		public void onStatePreEnter() {
			calls.add(getKey() + ".preEnter");
		}

		@Override
		public void onStateEnter() {
			calls.add(getKey() + ".enter");
		}

		@Override
		public void onStatePreLeave() {
			calls.add(getKey() + ".preLeave");
		}

		@Override
		public void onStateLeave() {
			calls.add(getKey() + ".leave");
		}

		/**
		 * Runs the state's entities first, then sleeps for updateMillis between two records, so a
		 * switch that interleaved with the update would be recorded between start and end.
		 */
		@Override
		public void update(Input input, float updatesPerSecond) throws SceneException {
			super.update(input, updatesPerSecond);
			calls.add(getKey() + ".update start");
			try {
				Thread.sleep(updateMillis);
			} catch (InterruptedException ex) {
				throw new SceneException(ex);
			}
			calls.add(getKey() + ".update end");
		}
	}

	/**
	 * Records each switch's from and to; from is null on the first switch.
	 */
	private class TestStateScene extends StateEntityScene {
		TestStateScene() {
			super("states");
		}

		@Override
		public void initialise() {
		}

		@Override
		public void onGameLoad_PreStates() {
			calls.add("preStates");
		}

		@Override
		public void preSwitchState(State from, State to) {
			calls.add("switch " + (from == null ? null : from.getKey()) + " to " + to.getKey());
		}
	}

	@Test
	void aSceneSwitchHappensOnlyWhenBothScenesAccept() throws Exception {
		SceneController c = SceneController.get();
		c.addScene(new TestScene("first", true, false));
		c.addScene(new TestScene("refuses to enter", false, true));
		c.addScene(new TestScene("second", true, true));
		// With nothing current, only onPreEnterScene is asked, so first is entered from null.
		c.setCurrentScene("first");
		// The target's onPreEnterScene refuses, so nothing changes and no enter is recorded.
		c.setCurrentScene("refuses to enter");
		assertTrue(c.isSceneCurrent("first"));
		// This target accepts, but first refuses onLeaveScene, so this switch is dropped as well.
		c.setCurrentScene("second");
		assertTrue(c.isSceneCurrent("first"), "the current scene refuses to be left");
		assertThrows(SceneException.class, () -> c.setCurrentScene("unknown"));
		assertTrue(c.isSceneCurrent("first"));
		assertEquals(List.of("first entered from null"), calls);
	}

	@Test
	void aStateSwitchCallsItsHooksInOrder() throws Exception {
		TestStateScene scene = new TestStateScene();
		scene.addState(new TestState("a"));
		scene.addState(new TestState("b"));
		// Runs the scene's own hook first, then initialise and onGameLoad for each state in the
		// order the states were added.
		scene.onGameLoad();
		scene.switchState("a");
		scene.switchState("b");
		// A switch to the current state is not skipped: b leaves and then enters itself. In every
		// switch the old state's preLeave comes before the new state's preEnter, and leave comes
		// before enter.
		scene.switchState("b");
		assertEquals(List.of("preStates", "a.initialise", "a.onGameLoad", "b.initialise", "b.onGameLoad",
				"switch null to a", "a.preEnter", "a.enter",
				"switch a to b", "a.preLeave", "b.preEnter", "a.leave", "b.enter",
				"switch b to b", "b.preLeave", "b.preEnter", "b.leave", "b.enter"), calls);
		assertSame(scene.getState("b"), scene.getCurrentState());
		// An unknown key throws before any hook runs, so b stays current.
		assertThrows(SceneException.class, () -> scene.switchState("unknown"));
		assertSame(scene.getState("b"), scene.getCurrentState());
	}

	@Test
	void aStateSwitchFromAnotherThreadWaitsForTheUpdate() throws Exception {
		TestStateScene scene = new TestStateScene();
		TestState a = new TestState("a");
		a.updateMillis = 300;
		scene.addState(a);
		scene.addState(new TestState("b"));
		scene.switchState("a");
		calls.clear();
		// The latch is released from inside scene.update, while the scene's lock is held. The
		// other thread's switchState must therefore wait until the whole update returns, including
		// a's 300 ms sleep.
		CountDownLatch updating = new CountDownLatch(1);
		Thread other = new Thread(() -> {
			try {
				updating.await();
				scene.switchState("b");
			} catch (Exception ex) {
				calls.add(ex.toString());
			}
		});
		other.start();
		Input.tick();
		Entity signal = new Entity("signal");
		signal.setAwake(true);
		// An awake entity's component acts as the signal, because EntityScene.update runs the
		// scene's entities before StateEntityScene.update reaches the state.
		signal.addComponent(new Component("SIGNAL") {
			@Override
			public void update(Input input, float updatesPerSecond) {
				updating.countDown();
			}
		});
		scene.addEntity(signal);
		scene.update(60);
		other.join();
		assertEquals(List.of("a.update start", "a.update end", "switch a to b", "a.preLeave", "b.preEnter", "a.leave", "b.enter"), calls);
	}

	@Test
	void entitiesAndComponentsCanBeReplacedAndRemovedInTheMiddleOfAnUpdate() throws Exception {
		State state = new TestState("s");
		Entity old = new Entity("CHICKEN");
		Entity replacement = new Entity("CHICKEN");
		Entity net = new Entity("NET");
		net.setAwake(true);
		Component moving = new Component("MOVEMENT") {
			@Override
			public void update(Input input, float updatesPerSecond) {
				calls.add("moved");
			}
		};
		Component renderB = new Component("RENDER") {
			@Override
			public void update(Input input, float updatesPerSecond) {
			}
		};
		net.addComponent(new Component("CAPTURE") {
			@Override
			public void update(Input input, float updatesPerSecond) throws EntityException {
				// These changes are made while the state's entities are being updated. The state
				// loops over a copy taken from Keyed, so the loop goes on unaffected.
				getOwner().removeComponent("MOVEMENT");
				getOwner().replaceComponent(renderB);
				// Removing and then adding again under CHICKEN puts replacement in place of old,
				// at the end of the insertion order.
				state.removeEntity(replacement);
				state.addEntity(replacement);
			}
		});
		net.addComponent(new Component("RENDER") {
			@Override
			public void update(Input input, float updatesPerSecond) {
			}
		});
		net.addComponent(moving);
		state.addEntity(net);
		state.addEntity(old);
		Input.tick();
		state.update(Input.current, 60);
		assertSame(replacement, state.getEntity("CHICKEN"));
		assertSame(renderB, net.getComponent("RENDER"));
		assertSame(net, renderB.getOwner());
		assertFalse(net.hasComponent("MOVEMENT"));
		assertEquals(null, net.getComponent("MOVEMENT"));
		// Clearing drops whatever the first update recorded, so only the second update is checked
		// for a moved record.
		calls.clear();
		state.update(Input.current, 60);
		assertFalse(calls.contains("moved"));
	}

	@Test
	void visibleEntitiesAreDrawnByAscendingRenderOrdering() throws Exception {
		EntityScene scene = new EntityScene("drawn") {
			@Override
			public void initialise() {
			}

			@Override
			public void onGameLoad() {
			}
		};
		for (String name : new String[] {"score", "hidden", "background"}) {
			Entity e = new Entity(name);
			e.setVisible(!name.equals("hidden"));
			e.addComponent(new RenderComponent("RENDER") {
				@Override
				public void render(Graphics2D g) {
					calls.add(name);
				}
			});
			scene.addEntity(e);
		}
		// background was added last, yet with an ordering of 0 it must be drawn before score.
		// hidden is not visible, so it is not drawn at all.
		scene.getEntity("background").setRenderOrdering(0f);
		scene.render(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics());
		assertEquals(List.of("background", "score"), calls);
	}

	@Test
	void everyReaderSeesTheSameInputWithinATickAndNothingOldAfterIt() {
		KeyEvent escape = new KeyEvent(new Label(), KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED);
		// The event goes to the input gathered for the next tick, not to the current one.
		Input.keyReleased(escape);
		assertFalse(Input.current.isKeyReleased(), "gathered for the next tick");
		Input.tick();
		Scene reader = new TestScene("reader", true, true);
		assertSame(escape, reader.getInput().getKeyReleased());
		assertSame(escape, Input.current.getKeyReleased());
		// Each tick sets a fresh, empty input to gather the next tick's events, so the escape is
		// gone from the next tick on.
		Input.tick();
		assertFalse(reader.getInput().isKeyReleased());
	}
}
