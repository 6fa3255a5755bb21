/*
 * Draws a circular countdown timer on its owner entity. start() records the start time and sets
 * the sweep rate so a full circle takes maxTime seconds. Each update turns the elapsed nanoseconds
 * into an angle in current, capping it at 2π and stopping. render fills the owner's ellipse and
 * draws a red pie sector of that angle. Until start() is called, update leaves current unchanged.
 */
package com.zenvono.mib.components.clock;

import com.zenvono.game.engine.Input;
import com.zenvono.game.engine.RenderComponent;
import com.zenvono.game.geometry.Vector2f;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;

public class ClockRenderComponent extends RenderComponent {
	
	private boolean running;
	private float current;//time elapsed, the current clock length in radians
	private long maxTime;
	private float radianPerNanoSecond;
	private long timeElapsedS;
	private long start;
	public ClockRenderComponent(){
		super("RENDER");
	}
	public void start(){
		this.running = true;
		this.current = 0;
		this.maxTime = 100;
		// 2π over 100 s in nanoseconds, about 6.28e-11 radians per nanosecond; the long literal
		// keeps 100 × 10^9 from overflowing int.
		this.radianPerNanoSecond =2* (float)Math.PI/(maxTime*1000000000l);
		this.start = System.nanoTime();
	}
	public void stop(){
		this.running = false;
	}
	
	@Override
	public void update(Input input, float updatesPerSecond) {
		if (this.running){
			long diff =  System.nanoTime() - start;
			// Integer division truncates, so 2.7 s of elapsed time gives 2.
			this.timeElapsedS = diff / 1000000000l;
			float curr = diff * radianPerNanoSecond;
			//the clock is full, no longer run the clock
			if (curr>2*Math.PI){
				curr =  (float)(2*Math.PI);
				this.stop();
			}
			this.current = curr;
		}
		
	}
	@Override
	public void render(Graphics2D g) {
		// The original colour and stroke are saved and restored at the end so later renderers draw
		// with their own settings.
		Color origc = g.getColor();
		Stroke origs = g.getStroke();
		float width = getOwner().getDrawWidth();
		float height = getOwner().getDrawHeight();
		Vector2f pos = getOwner().getPosition();
		// The owner's position is used as the centre of the face.
		Ellipse2D outer = new Ellipse2D.Float(pos.x - width / 2f, pos.y - height / 2f, width, height);
		g.setStroke(new BasicStroke(1.0f));
		g.setColor(new Color(255,255,221,100));
		g.fill(outer);
		g.setColor(new Color(255,238,85,255));
		g.draw(outer);
		// Arc2D measures angles counter-clockwise from 3 o'clock, so a start of 90 is 12 o'clock
		// and a negative extent sweeps clockwise; current = π gives −180°, filling the right half.
		Arc2D arc = new Arc2D.Float(pos.x - width / 2f, pos.y - height / 2f, width, height, 90, -(float)Math.toDegrees(this.current), Arc2D.PIE);
		g.setColor(new Color(255,100,100,100));
		g.fill(arc);
		g.setColor(new Color(255,0,0,255));
		g.draw(arc);
		
		g.setColor(origc);
		g.setStroke(origs);
	}

}
