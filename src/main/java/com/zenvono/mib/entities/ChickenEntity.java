/*
 * Builds a chicken that flees a given net entity. The constructor sizes and centres it and
 * attaches an image renderer. It also prepares an "EVADE" component but does not attach it;
 * addMovement and removeMovement attach and detach that component. Each update, EVADE takes the
 * vector from the net to the chicken and bends it toward the screen centre. It scales that vector
 * by a factor from the net distance and update rate, and clamps the result to a 10-pixel margin.
 * When the horizontal direction changes, it swaps between the left and right images.
 */
package com.zenvono.mib.entities;

import com.zenvono.game.defaultcomponents.RenderImageComponent;
import com.zenvono.game.engine.Component;
import com.zenvono.game.engine.Entity;
import com.zenvono.game.engine.EntityException;
import com.zenvono.game.engine.Input;
import com.zenvono.game.engine.Renderer;
import com.zenvono.game.geometry.Vector2f;

import java.awt.Graphics2D;

public class ChickenEntity extends Entity {

	private final Entity net;
	private final RenderImageComponent chickenRender;
	private final Component movement;
	private Vector2f targetLocation;
	private boolean travellingLeft = true;
	private static Vector2f PossibleMaxVelocity = new Vector2f(600,600);
	private static Vector2f PossibleMinVelocity = new Vector2f(200,200);
	public ChickenEntity(Entity netEntity) throws EntityException{
		super("CHICKEN");
		
		this.setRenderOrdering(0.5f);
        this.setWidth(343f);
        this.setHeight(313f);
        this.setScale(0.25f);//scaled to fit
        
        this.net = netEntity;
        this.chickenRender = new RenderImageComponent("RENDER","static_chicken_left"){

			@Override
			public void render(Graphics2D g) {
				super.render(g);
			}
        	
        };
        this.addComponent(this.chickenRender);
        
        // Kept in a field so addMovement can reattach the same instance after removeMovement.
        this.movement = new Component("EVADE"){
        	private long debugtimer = System.currentTimeMillis() - 3000L;
        	@SuppressWarnings("unused")
			private float maxCornerEffectRadius = 200f;

			public void modifyTowardsCentre(Vector2f pos, Vector2f wanted) {
				//take  wantedx := (1-proportion)wantedx + proportion * (circlecentrex - posx)
				Vector2f centre = new Vector2f(Renderer.get().getWidth() / 2f, Renderer.get().getHeight() / 2f);
				// The pull radius is half the larger screen side, e.g. 400 for an 800×600 screen.
				float circleRadius = Renderer.get().getWidth() > Renderer.get().getHeight() ? Renderer.get().getWidth() / 2f : Renderer.get().getHeight() / 2f;
				float dist = pos.distance(centre);
				float forceStrength = 0f;
				// Inside the radius the strength grows linearly to 0.25, e.g. dist 200 of radius
				// 400 gives 200/1600 = 0.125. Beyond it, the strength jumps to 0.8.
				if (dist > circleRadius) {//force at max
					forceStrength = 0.8f;
				} else {//force is dist as a proportion, 0 when dist is 0 and 0.25 when dist is radius of the circle.
					forceStrength = dist / (circleRadius * 4f);
				}
				Vector2f toCentre = centre.clone();
				toCentre.subtract(pos);
				// Blend example: wanted (100,0), toCentre (0,200) and strength 0.125 give (87.5,
				// 25).
				float x = wanted.x * (1f - forceStrength) + forceStrength * toCentre.x;
				float y = wanted.y * (1f - forceStrength) + forceStrength * toCentre.y;
				wanted.set(x, y);
			}

			@Override
			public void update(Input input, float updatesPerSecond)
					throws EntityException {
				Vector2f netPos = net.getPosition().clone();
				Vector2f pos = this.getOwner().getPosition();
				// Cloned so the subtraction leaves the owner's position intact; after it,
				// wantedMovement points from the net to the chicken.
				Vector2f wantedMovement = pos.clone();
				//wanted movement measures how far that chicken wants to move this update
				//based upon the direction from the centre of the net away from the centre of the chicken
				
				wantedMovement.subtract(netPos);
				modifyTowardsCentre(pos, wantedMovement);
				Vector2f tl = pos.clone();
				tl.add(wantedMovement);
				ChickenEntity.this.targetLocation = tl;
				
				//speed depends on the chicken's distance from the net
				float distance = this.getOwner().getPosition().distance(ChickenEntity.this.targetLocation);
				float distanceNet = this.getOwner().getPosition().distance(netPos);
				// Speed drops as the net gets farther away: at 100 px it is 600 − 99.9 = 500.1,
				// and at 500 px it is 100.1, which is raised to the 200 floor.
				float speedx = PossibleMaxVelocity.getX()-(distanceNet-0.1f);
				if (speedx < PossibleMinVelocity.x)speedx=PossibleMinVelocity.x;
				float speedy = PossibleMaxVelocity.getY()-(distanceNet-0.1f);
				if (speedy < PossibleMinVelocity.y)speedy=PossibleMinVelocity.y;
				// Dividing by updatesPerSecond gives a per-update step; 500.1 at 60 updates is
				// about 8.3 on each axis.
				Vector2f velocity = new Vector2f(speedx/updatesPerSecond,speedy/updatesPerSecond);
				float radiusOfPossibleMovement = velocity.magnitude();
				if (radiusOfPossibleMovement != 0){
					// The step length is divided by the distance to the target; a zero distance
					// yields float infinity, which the clamp below turns into 1.
					float proportion = radiusOfPossibleMovement / distance;
					if (proportion>1)
						proportion =1;
					// The step is the wanted vector scaled by 1 − proportion, e.g. a 100-px wanted
					// vector and an 11.8-px step give 0.882 of it; a proportion of 1 gives no
					// movement.
					Vector2f movement = wantedMovement.proportion(new Vector2f(1-proportion,1-proportion));
					Vector2f nextPos = this.getOwner().getPosition().clone();
					nextPos.add(movement.x, movement.y);
					//ensure nextPos is valid (within the playing area)
					Vector2f centre = new Vector2f(Renderer.get().getWidth() / 2f, Renderer.get().getHeight() / 2f);
					float radiusSq = (float)Math.pow(500,2);
					if (nextPos.distanceSq(centre) > radiusSq){
						nextPos.setX(nextPos.x);
					}
					// The right and bottom limits subtract the draw size so the sprite stays
					// inside. The left and top checks run last, so the 10-pixel minimum wins on a
					// screen too small for both.
					float availableWidth = Renderer.get().getWidth() - 10;
					float availableHeight = Renderer.get().getHeight() - 10;
					if (nextPos.x > (availableWidth) - this.getOwner().getDrawWidth()) {
						nextPos.setX((availableWidth) - this.getOwner().getDrawWidth());
					}
					if (nextPos.y > (availableHeight) - this.getOwner().getDrawHeight()) {
						nextPos.setY((availableHeight) - this.getOwner().getDrawHeight());
					}
					if (nextPos.x < 10) {
						nextPos.setX(10f);
					}
					if (nextPos.y < 10) {
						nextPos.setY(10f);
					}
					
					// Zero horizontal movement counts as rightward.
					boolean nowLeft = movement.x < 0;
					if (nowLeft != travellingLeft){//should we change graphics?
						//flip the image
						if (nowLeft){
							chickenRender.setImage("static_chicken_left");
						}
						else {
							chickenRender.setImage("static_chicken_right");
						}
						travellingLeft=nowLeft;
					}
			        this.getOwner().setPosition(nextPos);
				}
			}
			
        	
        };
        this.center();
        this.setVisible(true);
		this.setAwake(true);
	}
	public void removeMovement(){
		this.removeComponent("EVADE");
		// Clearing targetLocation alongside detaching the component leaves no stale target from
		// the last update.
		this.targetLocation=null;
	}
	public void addMovement() throws EntityException{
		this.addComponent(movement);
	}
}
