/*
 * Shows a static chicken image at the centre of the screen for a set time before the word pair
 * appears. On entry it starts the first trial and its first sequence if none is running, then
 * records a nanosecond start time. Each update compares the time elapsed since then with the
 * configured centering duration and switches to the word display state once that time has passed.
 */
package com.zenvono.mib.states;

import com.zenvono.game.defaultcomponents.RenderImageComponent;
import com.zenvono.game.engine.Entity;
import com.zenvono.game.engine.Input;
import com.zenvono.game.engine.SceneException;
import com.zenvono.game.engine.State;
import com.zenvono.mib.resources.properties.GameProperties;
import com.zenvono.mib.trials.Trial;

public class CenteringState extends State {

	/**
	 * Nanosecond timestamp taken in onStateEnter; update measures elapsed time against it.
	 */
	private long startTime;


	public CenteringState() {
		super(StateKey.CENTERING.key);
	}

	@Override
	public void initialise() throws SceneException {
	}

	@Override
	public void onGameLoad() throws SceneException {
		Entity chicken = new Entity("CHICKEN");
		chicken.setAwake(true);
		chicken.setVisible(true);
		chicken.setRenderOrdering(0.5f);
		chicken.setWidth(343f);
		chicken.setHeight(313f);
		chicken.setScale(0.25f);
		chicken.center();
		chicken.addComponent(new RenderImageComponent("RENDER", "static_chicken_left"));
		addEntity(chicken);
	}

	@Override
	public void onStatePreEnter() throws SceneException {
		
		// A null current trial means nothing has started yet; once a trial is running,
		// ScoringState and SequenceEndState advance trials and sequences themselves before
		// switching here.
		if (Trial.get().current() == null) {
			Trial.get().next();		//start trial
			Trial.get().current().next(); //start sequence
		}
		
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
		// The comparison is in nanoseconds, so the configured centering time is read as
		// nanoseconds, e.g. 500000000 gives half a second.
		if (diff >= GameProperties.get().getTimeCentering())
			getOwner().switchState(StateKey.WORD_DISPLAY.key);
	}
}
