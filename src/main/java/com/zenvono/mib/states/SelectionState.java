/*
 * Waits for the player to press the correct mouse button while the net marks one of the two word
 * positions, and times the reaction. Before entry it copies the targeted position and probe type
 * from WordDisplayState and places the net. On entry it records start times with the trial record
 * and GameRecorder. Each update checks for clicks; on a matching button it records completion,
 * stores the reaction times and click point, and switches to capture. Other code reads the results
 * through the getters.
 */
package com.zenvono.mib.states;

import com.zenvono.game.engine.Entity;
import com.zenvono.game.engine.Input;
import com.zenvono.game.engine.SceneException;
import com.zenvono.game.engine.State;
import com.zenvono.game.geometry.Vector2f;
import com.zenvono.game.tools.MouseButtonTool;
import com.zenvono.mib.GameRecorder;
import com.zenvono.mib.components.net.Dimensions;
import com.zenvono.mib.components.net.NetRenderComponent;
import com.zenvono.mib.components.words.WordDisplayComponent;
import com.zenvono.mib.resources.properties.Spacings;
import com.zenvono.mib.trials.Trial;
import com.zenvono.mib.trials.WordPair;

import java.awt.event.MouseEvent;

public class SelectionState extends State {

	private Entity net;
	/**
	 * True when the net sits over position 1; copied from WordDisplayState before each entry.
	 */
	private boolean topSelected;
	/**
	 * True for probe type ONE, which is answered with the left button; any other probe needs the
	 * right button.
	 */
	private boolean probeType1;
	private long start;
	private long start_n;
	/**
	 * Reaction in milliseconds, measured to the click event's own timestamp.
	 */
	private long timeTakenToSelect;
	/**
	 * Reaction in nanoseconds, measured to the update frame that saw the click.
	 */
	private long timeTakenToSelect_n;
	private Vector2f mouseLocationAtSelection;
	/**
	 * These word entities stay hidden in this class; they serve only as anchors for placing the
	 * net.
	 */
	private Entity position1;
	private WordDisplayComponent leftText;
	private Entity position2;
	private WordDisplayComponent rightText;
	public SelectionState() {
		super(StateKey.SELECTION.key);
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
		net.addComponent(new NetRenderComponent(true));
		addEntity(net);
		position1 = new Entity("POSITION_1");
		position1.setRenderOrdering(1f);
		position1.setPosition(Spacings.WORD_1_POSITION);
		leftText = new WordDisplayComponent(true);
		position1.addComponent(leftText);
		position2 = new Entity("POSITION_2");
		position2.setRenderOrdering(1f);
		position2.setPosition(Spacings.WORD_2_POSITION);
		rightText = new WordDisplayComponent(false);
		position2.addComponent(rightText);
		position2.setVisible(false);
		position1.setVisible(false);
		addEntity(position1);
		addEntity(position2);
	}

	@Override
	public void onStatePreEnter() throws SceneException {
		WordDisplayState wds = (WordDisplayState) getOwner().getState(StateKey.WORD_DISPLAY.key);
		topSelected = wds.isPosition1Selected();
		probeType1 = wds.getWordpair().probe == WordPair.ProbeType.ONE;
		// The net goes to the targeted entity's x and 20 units past that word's text-centre y.
		float x = isTopSelected()?position1.getPosition().getX():position2.getPosition().getX();
		float y = isTopSelected()?leftText.getTextCenter().getY() + 20f:rightText.getTextCenter().getY() + 20f;
		((NetRenderComponent)net.getComponent("RENDER")).setPositionTop(topSelected);
		((NetRenderComponent)net.getComponent("RENDER")).setProbeType1(probeType1);
		net.setScale(0.4f);
		net.setPosition(x, y);
		net.setVisible(true);
	}

	@Override
	public void onStateEnter() throws SceneException {
		start = System.currentTimeMillis();
		start_n = System.nanoTime();
		// Demo trials skip the trial record but still report to GameRecorder.
		if (!Trial.get().isDemo()){
			Trial.get().getRecord().wordSelectionStarted(start_n, start);
		}
		GameRecorder.instance.awaitingSelection(new AwaitingSelectionEvent(topSelected, probeType1));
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
		long now = System.nanoTime();
		// Either a click or a press counts; if both are present, the click wins and supplies the
		// timestamp and position.
		if (input.isMouseClicked() || input.isMousePressed()) {
			MouseEvent me = input.isMouseClicked() ? input.getMouseClicked() : input.getMousePressed();
			// A wrong button is ignored, and the state keeps waiting with the timer still running
			// from entry.
			if ((isProbeType1() && MouseButtonTool.isLeft(me.getButton())) || (!isProbeType1() && MouseButtonTool.isRight(me.getButton()))) {
				timeTakenToSelect_n = now - start_n;
				// For example, entry at 1000 ms and a click stamped 1350 ms gives 350 ms.
				timeTakenToSelect = me.getWhen() - start;
				if (!Trial.get().isDemo()){
					Trial.get().getRecord().wordSelectionCompleted(now, me.getWhen());
				}
				GameRecorder.instance.selectionMade(new SelectionEvent(isTopSelected(), timeTakenToSelect,timeTakenToSelect_n));
				mouseLocationAtSelection = new Vector2f(me.getPoint().x, me.getPoint().y);
				// All results are stored before the switch, so code that reads the getters
				// afterwards sees this selection.
				getOwner().switchState(StateKey.CAPTURE.key);
			}
		}
	}
	
	public long getTimeTakenToSelect(){
		return timeTakenToSelect;
	}

	public boolean isTopSelected() {
		return topSelected;
	}
	
	/**
	 * Null until the first valid selection.
	 */
	public Vector2f getMouseLocationAtSelection(){
		return mouseLocationAtSelection;
	}

	public boolean isProbeType1() {
		return probeType1;
	}

	public void setProbeType1(boolean probeType1) {
		this.probeType1 = probeType1;
	}
}
