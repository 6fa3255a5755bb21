package com.zenvono.mib.components.chicken;

import com.zenvono.game.defaultcomponents.RenderImageComponent;
import com.zenvono.game.engine.Component;
import com.zenvono.game.engine.EntityException;
import com.zenvono.game.engine.Input;
import com.zenvono.game.engine.Renderer;
import com.zenvono.game.geometry.Vector2f;
import com.zenvono.game.tools.RandTool;

/**
 * This is the component which bounces the Chicken about the screen
 */
public class ChickenBounceMoveComponent extends Component {

    private Vector2f velocity;
    private RenderImageComponent chickenRender;

    private boolean travellingLeft;
    
    public ChickenBounceMoveComponent(RenderImageComponent chickenRender) {
        super("BOUNCE_MOVEMENT");
        this.chickenRender = chickenRender;
        travellingLeft=true;
    }

    @Override
    public void update(Input input, float updatesPerSecond) throws EntityException {
        if(velocity==null) {
            //make a random velocity from -400 to 499 on each axis

            velocity = new Vector2f(RandTool.random.nextInt(900)+100-500, RandTool.random.nextInt(900)+100-500);
        }
        //new position to test
        Vector2f pos = getOwner().getPosition();
        Vector2f newPos = new Vector2f(pos.x+velocity.x/updatesPerSecond,pos.y+velocity.y/updatesPerSecond);
        
        //check it is inside the bounds of the screen, reverse if it is not
        //correct x left
        if(newPos.x<0) {
            newPos.setX(0);
            velocity.setX(-velocity.getX());
        }
        //correct y top
        if(newPos.y<0) {
            newPos.setY(0);
            velocity.setY(-velocity.getY());
        }
        float availableWidth = Renderer.get().getWidth();
        float availableHeight = Renderer.get().getHeight();
        if(newPos.x>availableWidth-getOwner().getDrawWidth()) {
            newPos.setX(availableWidth-getOwner().getDrawWidth());
            velocity.setX(-velocity.getX());
        }
        if(newPos.y>availableHeight-getOwner().getDrawHeight()) {
            newPos.setY(availableHeight-getOwner().getDrawHeight());
            velocity.setY(-velocity.getY());
        }
        
        //check if there is a direction change to do the render image update
        boolean nowLeft = velocity.getX()<0;
        if(nowLeft!=travellingLeft) {
        	if(nowLeft) {
        		chickenRender.setImage("static_chicken_left");
        	} else {
        		chickenRender.setImage("static_chicken_right");
        	}
        	travellingLeft=nowLeft;
        }
        
        getOwner().setPosition(newPos);
    }

}
