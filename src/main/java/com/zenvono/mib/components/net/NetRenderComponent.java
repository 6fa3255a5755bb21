/*
 * Draws a net entity each frame: one of four images is chosen from flags and stretched to cover
 * the owner's circle plus a handle, then an ellipse outline is drawn whose colour shows the net's
 * state. The four images are loaded once by key in the constructor. The preSelection flag is fixed
 * at construction, while direction, position and probe type are set through setters before
 * rendering. Graphics transform, colour and stroke are restored after drawing.
 */
package com.zenvono.mib.components.net;

import com.zenvono.game.engine.RenderComponent;
import com.zenvono.game.geometry.Vector2f;
import com.zenvono.game.resources.images.ImageLoader;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;

public class NetRenderComponent extends RenderComponent{
	
	/**
	 * Fixed at construction; when true, probe images are drawn with a horizontal handle and the
	 * outline is grey.
	 */
	private boolean preSelection;
	private boolean travellingLeft;
	private BufferedImage imageMovingLeft;
	private BufferedImage imageProbe1;
	private BufferedImage imageMovingRight;
	private BufferedImage imageProbe2;
	private boolean positionTop;
	private boolean probeType1;
	public NetRenderComponent(){
		this(false);
	}
	
	public NetRenderComponent(boolean preSelection){
		super("RENDER");
		this.preSelection=preSelection;
		this.imageMovingLeft = ImageLoader.get().getStaticImage("net_moving_left");
		this.imageProbe1 = ImageLoader.get().getStaticImage("net_probe_1");
		this.imageMovingRight = ImageLoader.get().getStaticImage("net_moving_right");
		this.imageProbe2 = ImageLoader.get().getStaticImage("net_probe_2");
	}

	@Override
	public void render(Graphics2D g) {
		Vector2f pos = this.getOwner().getPosition();
		float scale = this.getOwner().getScale();
		float width = this.getOwner().getWidth();
		float height = this.getOwner().getHeight();
		float drawWidth = width*scale;
		float drawHeight = height*scale;
		// Outline centred on the owner position; e.g. width 200 at scale 0.5 gives drawWidth 100,
		// so the ellipse starts at pos.x-50.
		Ellipse2D e = new Ellipse2D.Float(pos.x-drawWidth/2,pos.y-drawHeight/2,drawWidth,drawHeight);
		// Handle length in unscaled units is 117; at scale 0.5 it adds 58.5 to the image size.
		float handleheight = 117f*scale;
		AffineTransform at = g.getTransform();
		// In preselection the handle widens the image: probe 1 is shifted left by the handle
		// length so the handle sits left of the circle, while probe 2 starts at the circle's left
		// edge and its handle extends right.
		if (preSelection){
			if (this.isPositionTop()){
				if (this.isProbeType1())
					g.drawImage(imageProbe1, (int)(pos.x-drawWidth/2 - handleheight), (int)(pos.y-drawHeight/2), (int)(drawWidth + handleheight), (int)(drawHeight), null);
				else
					g.drawImage(imageProbe2, (int)(pos.x-drawWidth/2), (int)(pos.y-drawHeight/2), (int)(drawWidth + handleheight), (int)(drawHeight), null);
			}
			else{
				if (this.isProbeType1())
					g.drawImage(imageProbe1, (int)(pos.x-drawWidth/2 - handleheight), (int)(pos.y-drawHeight/2), (int)(drawWidth + handleheight), (int)(drawHeight), null);
				else
					g.drawImage(imageProbe2, (int)(pos.x-drawWidth/2), (int)(pos.y-drawHeight/2), (int)(drawWidth + handleheight), (int)(drawHeight), null);
				
			}
		}
		else{
			// While moving, the handle adds to the height instead, so the image extends below the
			// circle.
			if (this.isTravellingLeft())
				g.drawImage(this.imageMovingLeft, (int)(pos.x-drawWidth/2), (int)(pos.y-drawHeight/2), (int)(drawWidth), (int)(drawHeight + handleheight), null);
			else
				g.drawImage(this.imageMovingRight, (int)(pos.x-drawWidth/2), (int)(pos.y-drawHeight/2), (int)(drawWidth), (int)(drawHeight + handleheight), null);
		}
		// Restores the transform saved before the image was drawn.
		g.setTransform(at);
		Color orig = g.getColor();
		Stroke origs = g.getStroke();
		
		g.setStroke(new BasicStroke(3f));
		// Grey in preselection, green when the owner has a CAPTURE component holding a chicken,
		// red otherwise; the CAPTURE check guards the cast.
		if (this.preSelection){
			g.setColor(Color.gray.darker());
		}
		else if (this.getOwner().hasComponent("CAPTURE") && ((NetCaptureComponent)this.getOwner().getComponent("CAPTURE")).containsChicken()){
			g.setColor(Color.green.darker());
		}
		else {
			g.setColor(Color.red.darker());
		}
		g.draw(e);
		// Restores colour and stroke so later renderers are unaffected.
		g.setColor(orig);
		g.setStroke(origs);
		
	}

	public boolean isTravellingLeft() {
		return travellingLeft;
	}

	public void setTravellingLeft(boolean travellingLeft) {
		this.travellingLeft = travellingLeft;
	}

	public boolean isPositionTop() {
		return positionTop;
	}

	public void setPositionTop(boolean positionTop) {
		this.positionTop = positionTop;
	}

	public boolean isProbeType1() {
		return probeType1;
	}

	public void setProbeType1(boolean probeType1) {
		this.probeType1 = probeType1;
	}
	
	

}
