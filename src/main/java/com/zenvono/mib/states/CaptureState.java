/*
 * Runs the timed chase phase of the game scene, where the player steers a net onto a chicken.
 * onGameLoad builds the net, multiplier and score entities once per load; onStatePreEnter makes a
 * new chicken, copies the net position from the selection state and moves the mouse there;
 * onStateEnter sets the multiplier and starts the clock and music. The phase switches to the score
 * state when update sees the time limit pass uncaptured, or after captured() waits out the death
 * animation on a background thread. The fields start, captured and captureTime carry timing
 * between these steps.
 */
package com.zenvono.mib.states;

import com.zenvono.game.defaultcomponents.RenderAnimationComponent;
import com.zenvono.game.engine.Engine;
import com.zenvono.game.engine.Entity;
import com.zenvono.game.engine.Input;
import com.zenvono.game.engine.Renderer;
import com.zenvono.game.engine.SceneController;
import com.zenvono.game.engine.SceneException;
import com.zenvono.game.engine.State;
import com.zenvono.game.engine.StateEntityScene;
import com.zenvono.game.geometry.Vector2f;
import com.zenvono.game.resources.sound.ClipListener;
import com.zenvono.game.resources.sound.ClipPlayer;
import com.zenvono.mib.components.net.Dimensions;
import com.zenvono.mib.components.net.NetCaptureComponent;
import com.zenvono.mib.components.net.NetMoveComponent;
import com.zenvono.mib.components.net.NetRenderComponent;
import com.zenvono.mib.entities.ChickenEntity;
import com.zenvono.mib.entities.Multiplier;
import com.zenvono.mib.entities.PhaseScoreEntity;
import com.zenvono.mib.resources.properties.GameProperties;
import com.zenvono.mib.scenes.GameScene;
import com.zenvono.mib.scenes.Scenes;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Point;
import java.awt.Robot;

public class CaptureState extends State {
	
	ChickenEntity chicken;
	Entity net;
	NetMoveComponent netMove;
	final long MaxSelectionTime = 5000L;
	private int captureSoundRef;
	private long captureTime;
	private long start;
	private boolean captured;
	private Multiplier multiplier;
	private PhaseScoreEntity score;
	RenderAnimationComponent chickenDeath;
	int musicref;
	public CaptureState() {
		super(StateKey.CAPTURE.key);
	}
	
	/**
	 * Finds this state through the game scene held by the scene controller; the casts fail if that
	 * scene or state has another type.
	 */
	public static CaptureState me(){
		return (CaptureState) ((StateEntityScene) SceneController.get().getScene(Scenes.GAME.key)).getState(StateKey.CAPTURE.key);
	}
	@Override
	public void initialise() throws SceneException {
	}

	@Override
	public void onGameLoad() throws SceneException {
		net = new Entity("NET");
		net.setRenderOrdering(1);
		net.setWidth(Dimensions.NET.x);
		net.setHeight(Dimensions.NET.y);
		net.addComponent(new NetCaptureComponent());
		net.addComponent(new NetRenderComponent());
		netMove = new NetMoveComponent();
		addEntity(net);
		chickenDeath = new RenderAnimationComponent("RENDER", "CHICKENDEATH");
		
		// When the success sound finishes, the listener stops its reference; onStatePreEnter
		// resets it so it can play again next round.
		captureSoundRef = ClipPlayer.getInstance().newClipReference("success", new ClipListener() {

			@Override public void clipStarted(String key) {}
			@Override public void clipFinished(String key) {	
				ClipPlayer.getInstance().stop(captureSoundRef);
			}
			@Override public void clipOpened(String key) {}
			@Override public void clipClosed(String key) {}
		});
		
		multiplier = new Multiplier(Color.yellow, 700);
		multiplier.setPosition(Renderer.get().getWidth()/2f, Renderer.get().getHeight()/2f);
		addEntity(multiplier);
		musicref = ClipPlayer.getInstance().newClipReference("chasing");
		
		score = new PhaseScoreEntity(1000, 1);
		score.setPosition(Renderer.get().getWidth()-100, 10);
		addEntity(score);
		
	}

	@Override
	public void onStatePreEnter() throws SceneException {
		ClipPlayer.getInstance().resetClip(captureSoundRef);
		chicken = new ChickenEntity(net);
		chicken.addMovement();
		score.setScore(1000);
		multiplier.reset();
		net.setVisible(true);
		SelectionState selecState = (SelectionState) getOwner().getState(StateKey.SELECTION.key);
		Vector2f netPos = selecState.getEntity("NET").getPosition();
		net.setPosition(netPos.clone());
		// captured() removes the movement component, so it is added back only when absent, which
		// avoids a duplicate.
		if(!net.hasComponent("MOVEMENT")){
			netMove.setActive(true);
			net.addComponent(netMove);
		}
		selecState.getTimeTakenToSelect();
		try {
			// put the mouse pointer where the net starts
			final Robot r = new Robot();
			final Point compLoc = Renderer.get().getLocationOnScreen();
			// Robot moves the pointer in screen coordinates, so the renderer's on-screen origin is
			// added to the net position; on AWTException the target is left unset and the trace
			// printed.
			r.mouseMove(compLoc.x + netPos.getXi(), compLoc.y + netPos.getYi());
			netMove.setTarget(netPos.clone());
		} catch (AWTException ex) {
			ex.printStackTrace();
		}
		removeEntity(chicken);
		addEntity(chicken);
		captured = false;
	}

	@Override
	public void onStateEnter() throws SceneException {
		net.setAwake(true);
		chicken.setAwake(true);
		score.start();
		
		float millisToSelect = ((SelectionState)getOwner().getState(StateKey.SELECTION.key)).getTimeTakenToSelect();
		int multiply = 1;
		float fastestExpected = 250f;
		// Selecting in 250 ms or less gives 10; up to 1250 ms it falls linearly, e.g. 750 ms gives
		// (1000-500)/1000*10 = 5, and 1250 ms gives 0, clamped to 1; slower stays at 1.
		if(millisToSelect <= fastestExpected){
			multiply = 10;
		}else if(millisToSelect <= fastestExpected+1000f){
			multiply =  Math.round((1000f-(millisToSelect-fastestExpected))/1000f*10f);
			if(multiply < 1){
				multiply = 1;
			}
			
		}
		score.setMultiplier(multiply);
		multiplier.start(multiply);
		// Nanoseconds, so update compares getTimeCapture() as nanoseconds too.
		start = System.nanoTime();
		ClipPlayer.getInstance().resetClip(musicref);
		ClipPlayer.getInstance().loop(musicref);
	}

	@Override
	public void update(Input input, float updatesPerSecond) throws SceneException {
		super.update(input, updatesPerSecond);
		
		long diff = System.nanoTime() - start;
		// Once captured, the timeout no longer switches; the background thread in captured() does
		// it instead.
		if(diff > GameProperties.get().getTimeCapture() && !captured){
			getOwner().switchState(StateKey.SCORE.key);
		}
	}

	@Override
	public void onStatePreLeave() throws SceneException {
		
	}

	@Override
	public void onStateLeave() throws SceneException {
		// Net and chicken are hidden here; onStatePreEnter shows the net again and builds a fresh
		// chicken.
		net.setAwake(false);
		net.setVisible(false);
		chicken.setAwake(false);
		chicken.setVisible(false);
		ClipPlayer.getInstance().stop(musicref);
	}
	
	public long getCaptureTime(){
		return captureTime;
	}
	
	public void captured() throws SceneException{
		score.stop();
		// Nanoseconds from onStateEnter to the capture.
		captureTime = System.nanoTime()-start;
		captured = true;
		ClipPlayer.getInstance().stop(musicref);
		ClipPlayer.getInstance().play(captureSoundRef);
		chicken.removeMovement();
		netMove.setActive(false);
		net.removeComponent("MOVEMENT");
		// The chicken's renderer becomes the death animation, then the round score times its
		// multiplier is added to the scene total.
		chicken.replaceComponent(chickenDeath);
		
		((GameScene)getOwner()).setScore(((GameScene)getOwner()).getScore()+score.getScore()*score.getMultiplier());
	
		// wait for the death animation to finish before showing the score
		new Thread(new Runnable(){
			@Override
			public void run() {
				chickenDeath.reset();
				// Polls each millisecond until the animation has started and then stopped running;
				// interrupts are ignored.
				while(!chickenDeath.isStarted() || chickenDeath.isRunning()){
					try {
						Thread.sleep(1, 0);
					} catch (InterruptedException ex) {
					}
				}
				try {
					// Runs on this thread rather than the update loop; run cannot throw, so
					// failures go to the engine's handler.
					getOwner().switchState(StateKey.SCORE.key);
				} catch (SceneException ex) {
					Engine.get().exceptionThrown(ex);
				}
			}
		
		}).start();
		
	}
	
	public boolean isCaptured(){
		return captured;
	}

}
