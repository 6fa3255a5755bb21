/*
 * Holds a score that, once started, drains linearly from its latest set value to zero over the
 * configured capture time. It draws the score as a yellow bar whose length is the remaining
 * fraction of that value, with the multiplier shown to its left. setScore and increment reset the
 * maximum to the new score and recompute the drain rate, so the bar refills to full length and
 * takes the whole capture time to empty again. start and stop only switch the draining component
 * on and off.
 */
package com.zenvono.mib.entities;

import com.zenvono.game.engine.Component;
import com.zenvono.game.engine.Entity;
import com.zenvono.game.engine.EntityException;
import com.zenvono.game.engine.Input;
import com.zenvono.game.engine.RenderComponent;
import com.zenvono.mib.resources.properties.GameProperties;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.Rectangle2D;

public class PhaseScoreEntity extends Entity
{
	private Component scoreDecrementer;
	
	private float score,maxScore,decrement;
	
	private int multiplier;
	
	private String format;
	
	private boolean running;
		
	public PhaseScoreEntity(float initialScore, int multiply) throws EntityException
	{
		// BASIC
		super("SCORE");
		setRenderOrdering(0.5f);
		setScale(1f);
		this.score = initialScore;
		this.maxScore = initialScore;
		this.format = "%0" + Integer.toString(Math.round(score)).length() + "d";
		this.multiplier = multiply;
		running = false;
		
		// RENDER
		addComponent(new RenderComponent("RENDER")
		{
			@Override
			public void render(Graphics2D g)
			{
				float width = 200;
				float height = 10;
				float x = PhaseScoreEntity.this.getPosition().x - width;
				float y = PhaseScoreEntity.this.getPosition().y - (height / 2f);
				
				Stroke origStroke = g.getStroke();
				Color origColour = g.getColor();
				Font origFont = g.getFont();
				
				g.setStroke(new BasicStroke(2));
				g.setColor(Color.yellow);

				float proportion = score / maxScore;

				g.fill(new Rectangle2D.Float(x, y, proportion * width, height));
				
				g.setFont(new Font("SansSerif", Font.BOLD, 16));
				FontMetrics fm = g.getFontMetrics();
				
				String msg = multiplier + "x";

				// The right edge of the text sits 3 pixels left of the bar, which spans the width
				// to the left of the entity position.
				g.drawString(msg, PhaseScoreEntity.this.getPosition().x - width - fm.stringWidth(msg) - 3, y + ( fm.getHeight() / 2f));
				
				g.setColor(origColour);
				g.setStroke(origStroke);
				g.setFont(origFont);
			}

		});
		
		// Capture time is stored in nanoseconds, so this gives milliseconds; the default
		// 1500000000 becomes 1500.
		float captureTimeMs = GameProperties.get().getTimeCapture() * (float)Math.pow(10, -6);
		
		// This is the score lost per millisecond: a score of 1000 over 1500 ms drains about 0.67
		// per ms, or roughly 11 per update at 60 updates per second.
		this.decrement = maxScore / captureTimeMs;
		
		scoreDecrementer = new Component("DECREMENTER")
		{
			@Override
			public void update(Input input, float updatesPerSecond) throws EntityException
			{
				if(!running || score == 0)
					return;
								
				float updatesPerMilliSecond = updatesPerSecond * (float)Math.pow(10, -3);				
				// 1 / updatesPerMilliSecond is the number of milliseconds one update covers, so
				// each step removes that many milliseconds' worth of decrement.
				float newScore = PhaseScoreEntity.this.getScore() - (1f / updatesPerMilliSecond) * decrement;
				
				if( newScore < 0f)
					newScore = 0f;
				
				score = newScore;
			}
		};
		addComponent(scoreDecrementer);
		
		setAwake(true);
		setVisible(true);
	}//PhaseScoreEntity
	
	public void increment(float amount)
	{
		setScore(getScore() + amount);
	}
	
	public void start()
	{
		this.running = true;
	}
	
	public void stop()
	{
		this.running = false;
	}
	
	public float getScore()
	{
		return score;
	}

	public void setScore(float score)
	{
		this.score = score;
		this.maxScore = score;
		float captureTimeMs = GameProperties.get().getTimeCapture() * (float)Math.pow(10, -6);
		this.decrement = maxScore / captureTimeMs;
	}

	public int getMultiplier()
	{
		return multiplier;
	}

	public void setMultiplier(int multiplier)
	{
		this.multiplier = multiplier;
	}	
	
}//PhaseScoreEntity
