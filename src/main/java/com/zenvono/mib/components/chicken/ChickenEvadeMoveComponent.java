/*
 * Moves its owning entity away from a net entity on each update. The first update picks a random
 * top speed. Each step then heads along the line from the net through the chicken, with a speed
 * that drops as the chicken gets farther from the net, down to a floor. The new position is
 * clamped inside the renderer area with a 10-pixel margin. The render image is swapped only when
 * the horizontal direction flips, which is tracked in travellingLeft.
 */
package com.zenvono.mib.components.chicken;

import com.zenvono.game.defaultcomponents.RenderImageComponent;
import com.zenvono.game.engine.Component;
import com.zenvono.game.engine.Entity;
import com.zenvono.game.engine.EntityException;
import com.zenvono.game.engine.Input;
import com.zenvono.game.engine.Renderer;
import com.zenvono.game.geometry.Vector2f;
import com.zenvono.game.tools.RandTool;

/**
 * This is the component which moves the Chicken away from the net
 */
public class ChickenEvadeMoveComponent extends Component {
    private RenderImageComponent chickenRender;
    private Entity net;
    private boolean travellingLeft;
    /**
     * Per-axis speed ranges in units per second: the top speed is drawn from [900, 1000) and the
     * actual speed never drops below 200.
     */
    private Vector2f PossibleMaxVelocity = new Vector2f(1000,1000);
    private Vector2f PossibleMinStartVelocity = new Vector2f(900,900);
    private Vector2f PossibleMinVelocity = new Vector2f(200,200);
    /**
     * Stays null until the first update fills it in, so each chicken keeps one random top speed
     * for its whole life.
     */
    private Vector2f maxVelocity;
    
    public ChickenEvadeMoveComponent(RenderImageComponent chickenRender,Entity net) {
        super("EVADE_MOVEMENT");
        this.chickenRender = chickenRender;
        travellingLeft=true;
        this.net = net;
    }

    @Override
    public void update(Input input, float updatesPerSecond) throws EntityException {
    	if(maxVelocity==null) {
    		maxVelocity = new Vector2f(
    				RandTool.random.nextFloat()*(PossibleMaxVelocity.x-PossibleMinStartVelocity.x) + PossibleMinStartVelocity.x,
    				RandTool.random.nextFloat()*(PossibleMaxVelocity.y-PossibleMinStartVelocity.y) + PossibleMinStartVelocity.y
    		);
    	}
    	
        //aim in the right place (get the vector from the net to the chicken)
        Vector2f netPos = net.getPosition().clone();
        Vector2f pos = getOwner().getPosition();
        // wantedMovement is the vector from the net to the chicken, and target is the chicken
        // pushed out by that same vector, so distance ends up equal to distanceNet.
        Vector2f wantedMovement = pos.clone();
        wantedMovement.subtract(netPos);
        Vector2f target = pos.clone();
        target.add(wantedMovement);
        float distance = getOwner().getPosition().distance(target);
        float distanceNet = getOwner().getPosition().distance(netPos);

        // Speed shrinks with distance from the net. For example, with a top speed of 950, a net
        // 300 away gives 650.1 and a net 800 away gives 150.1, which is raised to 200.
        float speedx = maxVelocity.getX()-(distanceNet-0.1f);
        if(speedx<PossibleMinVelocity.x) {
        	speedx=PossibleMinVelocity.x;
        }
        float speedy = maxVelocity.getY()-(distanceNet-0.1f);
        if(speedy<PossibleMinVelocity.y) {
        	speedy=PossibleMinVelocity.y;
        }
        // Turns units per second into a per-update step: 650.1 at 60 updates gives about 10.8 per
        // axis, with a magnitude of about 15.3.
        Vector2f velocity = new Vector2f(speedx/updatesPerSecond,speedy/updatesPerSecond);
        float radiusOfPossibleMovement = velocity.magnitude();
        if(radiusOfPossibleMovement==0) {
        	//do nothing, no movement possible
        } else {
	        // The factor 1-proportion is applied to wantedMovement on both axes. At distance 300
	        // with radius 15.3, proportion is 0.051, giving about 0.949 of wantedMovement. When
	        // the step radius reaches the distance, or the distance is 0 (which gives infinity),
	        // proportion is capped at 1 and the movement becomes zero.
	        float proportion = radiusOfPossibleMovement / distance;
	        if(proportion>1) {
	            proportion=1;
	        }
	        
	        Vector2f movement = wantedMovement.proportion(new Vector2f(1-proportion,1-proportion));
	        Vector2f nextPos = getOwner().getPosition().clone();
	        nextPos.add(movement.x, movement.y);
	
	        //clamp the position into the available screen
	        //correct bounds
	        float availableWidth = Renderer.get().getWidth()-10;
	        float availableHeight = Renderer.get().getHeight()-10;
	        if(nextPos.x>availableWidth-getOwner().getDrawWidth()) {
	            nextPos.setX(availableWidth-getOwner().getDrawWidth());
	        }
	        if(nextPos.y>availableHeight-getOwner().getDrawHeight()) {
	            nextPos.setY(availableHeight-getOwner().getDrawHeight());
	        }
	        //correct x left
	        if(nextPos.x<10) {
	            nextPos.setX(10);
	        }
	        //correct y top
	        if(nextPos.y<10) {
	            nextPos.setY(10);
	        }
	        //check if there is a direction change to do the render image update
	        boolean nowLeft = movement.x<0;
	        if(nowLeft!=travellingLeft) {
	        	if(nowLeft) {
	        		chickenRender.setImage("static_chicken_left");
	        	} else {
	        		chickenRender.setImage("static_chicken_right");
	        	}
	        	travellingLeft=nowLeft;
	        }
	        
	        getOwner().setPosition(nextPos);
        }
    }
}
