package com.zenvono.mib.components.net;

import com.zenvono.game.engine.Component;
import com.zenvono.game.engine.Entity;
import com.zenvono.game.engine.EntityException;
import com.zenvono.game.engine.Input;
import com.zenvono.game.engine.SceneException;
import com.zenvono.game.geometry.Vector2f;
import com.zenvono.mib.states.CaptureState;

public class NetCaptureComponent extends Component {

    public NetCaptureComponent() {
        super("CAPTURE");
    }

    /**
     * The owner is treated as a circle whose radius is half its draw width. A point on the rim
     * counts as outside.
     */
    private boolean containsPoint(Vector2f point) {
        //1) calculate the distance between the centre of the circle and the point
        //2) if this distance is < than radius of the circle, then point within
        double diffAct = point.distance(this.getOwner().getPosition()) - this.getOwner().getDrawWidth() / 2f;
        // Only points at least 1e-10 inside the rim count, so rounding noise at the edge does not
        // register.
        return diffAct < -1E-10;//use a tiny value to counter rounding errors
    }

    /**
     * Every corner must be inside. The chicken position is taken as one corner, with the others at
     * +width and +height from it.
     */
    public boolean containsChicken() {
    	//Determine if the entire of Chicken is in the 'net'
        Entity chicken = CaptureState.me().getEntity("CHICKEN");
        
        Vector2f chickenPos = chicken.getPosition();
        float chickenDrawWidth=chicken.getDrawWidth();
        float chickenDrawHeight=chicken.getDrawHeight();

        //Check each corner
        return containsPoint(chicken.getPosition())&&
        containsPoint(new Vector2f(chickenPos.x, chickenPos.y+chickenDrawHeight)) &&
                containsPoint(new Vector2f(chickenPos.x+chickenDrawWidth, chickenPos.y+chickenDrawHeight))
                && containsPoint(new Vector2f(chickenPos.x + chickenDrawWidth, chickenPos.y));
    }

    @Override
    public void update(Input input, float updatesPerSecond) throws EntityException {
        if (containsChicken()) {
            //victory
            try {
                // captured() runs only once, even though the chicken stays inside on later
                // updates.
                if (!CaptureState.me().isCaptured()) {
                    CaptureState.me().captured();
                }
            } catch (SceneException ex) {
                // Scene errors are rethrown as EntityException to match the update signature.
                throw new EntityException(ex);
            }

        }
    }
}
