package com.zenvono.mib.components.net;

import com.zenvono.game.engine.Component;
import com.zenvono.game.engine.EntityException;
import com.zenvono.game.engine.Input;
import com.zenvono.game.geometry.Vector2f;

import java.awt.event.MouseEvent;

public class NetMoveComponent extends Component {

	private Vector2f PossibleMaxVelocity = new Vector2f(1000,1000);//default
	private Vector2f PossibleMinVelocity = new Vector2f(500,500);
	private Vector2f maxVelocity = PossibleMaxVelocity.clone();//pixels per second
	private Vector2f target;
	//is the net active? defaults to active
	private boolean active = true;
	
	public NetMoveComponent(){
		super("MOVEMENT");
	}
	
	/**
	 * Slows the net, interpolating its max velocity between the possible max and min velocities
	 * @param by 0 for original velocity, 1 for fully slowed velocity; clamped to this range
	 */
	public void slow(float by){
		if (by<0)by=0;
		if (by>1)by=1;
		//by=0, original velocity
		//by=1, slowed velocity
		float xdiff = PossibleMaxVelocity.x-PossibleMinVelocity.x;
		// Linear blend from max to min. For example, by=0.5 gives 1000-500+500 = 750, by=0 gives
		// 1000 and by=1 gives 500.
		float vx = xdiff-xdiff*by+PossibleMinVelocity.x;
		float ydiff = PossibleMaxVelocity.y-PossibleMinVelocity.y;
		float vy = ydiff-ydiff*by+PossibleMinVelocity.y;
		maxVelocity=new Vector2f(vx,vy);
	}
	
	@Override
	public void update(Input input, float updatesPerSecond) throws EntityException {
		// While inactive, mouse moves are ignored and the stored target is kept.
		if (!this.isActive())return;
		//get movement based on input
		//get mouse position
		
		if (input.isMouseMoved()){		
			MouseEvent evt = input.getMouseMoved();
			this.setTarget(new Vector2f(evt.getX(), evt.getY()));
		}
		// The target persists between updates, so the net stays on the last mouse position.
		if (this.target!=null){//target tracking
			
			//1) determine if the target is to the right or left of the net (make this face the correct direction)
			float xdiff = this.target.getX()-this.getOwner().getPosition().getX();
			// When xdiff is zero the facing is left unchanged. The owner's RENDER component must
			// be a NetRenderComponent or the cast fails.
			if (xdiff!=0){
				((NetRenderComponent)this.getOwner().getComponent("RENDER")).setTravellingLeft(xdiff<0);
			}
			//2) move!
			this.getOwner().setPosition(target);
		}
	}
	public void setTarget(Vector2f target){
		this.target=target;
	}

	/**
	 * Is the net active?
	 */
	public boolean isActive() {
		return active;
	}

	/**
	 * Set if the net is active
	 */
	public void setActive(boolean active) {
		this.active = active;
	}
}
