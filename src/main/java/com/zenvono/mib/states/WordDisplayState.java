/*
 * Shows the current word pair, with the emotional and neutral words split between two fixed
 * positions, for a configured time, then switches to selection. Before each entry it reads the
 * pair from the current trial sequence, sets both texts and works out which position the net will
 * target. SelectionState reads that result through isPosition1Selected and getWordpair.
 */
package com.zenvono.mib.states;

import com.zenvono.game.engine.Entity;
import com.zenvono.game.engine.Input;
import com.zenvono.game.engine.SceneException;
import com.zenvono.game.engine.State;
import com.zenvono.mib.components.words.WordDisplayComponent;
import com.zenvono.mib.resources.properties.GameProperties;
import com.zenvono.mib.resources.properties.Spacings;
import com.zenvono.mib.trials.Trial;
import com.zenvono.mib.trials.WordPair;

public class WordDisplayState extends State {
	
	private long startTime;

	
	private Entity position1;
	private WordDisplayComponent position1Text;
	private Entity position2;
	private WordDisplayComponent position2Text;

	private WordPair wordpair;
	/**
	 * Whether the emotionally charged word is in position 1; set together with the texts before
	 * each entry.
	 */
	private boolean position1Emotional;
	/**
	 * True when the targeted word sits in position 1, derived from which word the pair selects and
	 * where that word was placed.
	 */
	private boolean position1Selected;
	
	public WordDisplayState() {
		super(StateKey.WORD_DISPLAY.key);
	}
	@Override
	public void initialise() throws SceneException {
	}

	@Override
	public void onGameLoad() throws SceneException {
		position1 = new Entity("POSITION1");
		position1.setRenderOrdering(1f);
		position1.setPosition(Spacings.WORD_1_POSITION);
		position1Text = new WordDisplayComponent(true);
		position1.addComponent(position1Text);
		position2 = new Entity("POSITION2");
		position2.setRenderOrdering(1f);
		position2.setPosition(Spacings.WORD_2_POSITION);
		position2Text = new WordDisplayComponent(false);
		// Adds the same component the previous line assigned to position2Text.
		position2.addComponent(getTextPosition2());
		
		
		addEntity(position1);
		addEntity(position2);
	}
	
	@Override
	public void onStatePreEnter() throws SceneException {
		// Needs a started trial and sequence; CenteringState starts them on the first entry.
		wordpair = Trial.get().current().current();
		if(wordpair.isEmotionallyChargedWordInPosition1()){
			position1Text.setText(wordpair.emotionallyChargedWord);
			position2Text.setText(wordpair.neutralWord);
			position1Selected = wordpair.isEmotionallyChargedWordSelected();
			position1Emotional = true;
		}else{
			position1Text.setText(wordpair.neutralWord);
			position2Text.setText(wordpair.emotionallyChargedWord);
			// Here the emotional word is in position 2, so selecting it means position 1 is not
			// targeted: emotional selected gives false, neutral selected gives true.
			position1Selected = !wordpair.isEmotionallyChargedWordSelected();
			position1Emotional = false;
		}
	}
	
	@Override
	public void onStateEnter() throws SceneException {
		startTime = System.nanoTime();
		position1.setVisible(true);
		position2.setVisible(true);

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
		// Strict greater-than, whereas the centering and scoring states switch once elapsed time
		// reaches their configured nanoseconds.
		if (diff > GameProperties.get().getTimeWordDisplay()) {
			getOwner().switchState(StateKey.SELECTION.key);
		}
	}
	
	public boolean isPosition1Selected(){
		return position1Selected;
	}
	
	public WordDisplayComponent getTextPosition1(){
		return position1Text;
	}
	
	public WordDisplayComponent getTextPosition2(){
		return position2Text;
	}
	public WordPair getWordpair() {
		return wordpair;
	}
	
	public boolean isPosition1Emotional(){
		return this.position1Emotional;
	}

}
