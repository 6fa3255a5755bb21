/*
 * Pauses between trial sequences with a centred red message and waits for a key release. Escape
 * jumps to the game-over scene; Enter starts the next trial and its first sequence, then returns
 * to centering. Other keys are ignored, so the screen stays until one of those two keys is
 * released.
 */
package com.zenvono.mib.states;

import com.zenvono.game.defaultcomponents.RenderTextComponent;
import com.zenvono.game.engine.Entity;
import com.zenvono.game.engine.Input;
import com.zenvono.game.engine.SceneController;
import com.zenvono.game.engine.SceneException;
import com.zenvono.game.engine.State;
import com.zenvono.mib.resources.properties.Fonts;
import com.zenvono.mib.scenes.Scenes;
import com.zenvono.mib.trials.Trial;

import java.awt.Color;
import java.awt.event.KeyEvent;

public class SequenceEndState extends State {

	private RenderTextComponent renderText;
	
	public SequenceEndState() {
		super(StateKey.SEQUENCE_END.key);
	}

	@Override
	public void initialise() throws SceneException {
	}

	@Override
	public void onGameLoad() throws SceneException {
		Entity e = new Entity("TEXT");
		e.setAwake(true);
		e.setVisible(true);
		e.setRenderOrdering(0.5f);
		e.center();
		renderText = new RenderTextComponent("RENDER","Trial Sequence Finished, press [ENTER] to continue to next sequence\nor [ESC] to finish now.", Fonts.SCORE, Color.red.darker(), RenderTextComponent.TextPositionH.CENTER, RenderTextComponent.TextPositionV.CENTER);
		e.addComponent(renderText);
		addEntity(e);
	}

	@Override
	public void onStatePreEnter() throws SceneException {
	}

	@Override
	public void onStateEnter() throws SceneException {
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
		// Only key releases are examined; presses and held keys have no effect here.
		if (input.isKeyReleased()) {
			KeyEvent evt = input.getKeyReleased();
			if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
				SceneController.get().setCurrentScene(Scenes.GAMEOVER.key);
			} else if  (evt.getKeyCode() == KeyEvent.VK_ENTER) {
				// ScoringState switches here only when Trial.get().hasNext() was true, so
				// advancing yields a trial whose first sequence can start at once. CenteringState
				// then sees a non-null current trial and does not advance again.
				Trial.get().next();		//start trial
				Trial.get().current().next(); //start sequence
				getOwner().switchState(StateKey.CENTERING.key);
			}
		}
	}


}
