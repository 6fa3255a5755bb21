/*
 * Displays the game scene's score against its goal for a configured time, then picks what follows:
 * the next word pair in the same sequence, the pause between sequences, or the game-over scene.
 * The score entity is built once on load and refreshed before each entry, and the owner is cast to
 * GameScene to read both values.
 */
package com.zenvono.mib.states;

import com.zenvono.game.engine.Input;
import com.zenvono.game.engine.Renderer;
import com.zenvono.game.engine.SceneController;
import com.zenvono.game.engine.SceneException;
import com.zenvono.game.engine.State;
import com.zenvono.mib.entities.GameScoreEntity;
import com.zenvono.mib.resources.properties.GameProperties;
import com.zenvono.mib.scenes.GameScene;
import com.zenvono.mib.scenes.Scenes;
import com.zenvono.mib.trials.Trial;

public class ScoringState extends State {
	
	/**
	 * Created in onGameLoad at the renderer's centre; onStatePreEnter pushes the latest score and
	 * goal into it.
	 */
	GameScoreEntity score;
	
	private long startTime;
	
	public ScoringState() {
		super(StateKey.SCORE.key);
	}

	@Override
	public void initialise() throws SceneException {
	}

	@Override
	public void onGameLoad() throws SceneException {
		
		score = new GameScoreEntity();
		score.setPosition(Renderer.get().getWidth()/2f, Renderer.get().getHeight()/2f);
		addEntity(score);
		
	}

	@Override
	public void onStatePreEnter() throws SceneException {
	
		float sc = ((GameScene)getOwner()).getScore();
		score.setMaxScore(((GameScene)getOwner()).getScoreGoal());
		score.setScore(sc);
		
	}

	@Override
	public void onStateEnter() throws SceneException {
		
		startTime = System.nanoTime();
		
	}

	@Override
	public void onStatePreLeave() throws SceneException {
		
	}

	@Override
	public void onStateLeave() throws SceneException {
		
	}

	@Override
	public void update(Input input, float updatesPerSecond) throws SceneException {
		super.update(input, updatesPerSecond);
		long diff = System.nanoTime() - startTime;
		// Elapsed nanoseconds since entry, checked against the configured score display time.
		if (diff >= GameProperties.get().getTimeScoreDisplay()) {
			// Order matters: if the current sequence has pairs left, it advances and goes back to
			// centering. A finished sequence with more trials waits at the sequence-end screen,
			// which advances the trial itself. Otherwise the game ends.
			if( Trial.get().current().hasNext()) {
				Trial.get().current().next();
				getOwner().switchState(StateKey.CENTERING.key);
			}else{
				if(Trial.get().hasNext()){
					getOwner().switchState(StateKey.SEQUENCE_END.key);
				}else{
					SceneController.get().setCurrentScene(Scenes.GAMEOVER.key);

				}
			}
			
		}
	}

}
