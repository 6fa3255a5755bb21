/*
 * Shows a fading "x<amount>" label. start makes it visible at full opacity, and on each update the
 * movement component then shrinks its scale and lowers the text alpha at fixed per-millisecond
 * rates, so both reach zero over the display time; after that the entity hides and sleeps itself.
 * The render component draws the label offset from the entity position by half its width and
 * height, at a font size derived from the draw height. reset puts scale back to 1 and hides the
 * label again.
 */
package com.zenvono.mib.entities;

import com.zenvono.game.engine.Component;
import com.zenvono.game.engine.Entity;
import com.zenvono.game.engine.EntityException;
import com.zenvono.game.engine.Input;
import com.zenvono.game.engine.RenderComponent;
import com.zenvono.game.geometry.Vector2f;
import com.zenvono.game.tools.DimensionTool;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;

public class Multiplier extends Entity
{
	private int amount;
	
	private Color color;
	private long displaytimeMs;	
	private float decrementScalePerMs;	
	private float decrementAlphaPerMs;
	
	public Multiplier(Color textColor,long displayTimeMs) throws EntityException
	{
		super("MULTIPLIER");
		color = new Color(textColor.getRed(),textColor.getGreen(),textColor.getBlue(),255);
		this.displaytimeMs = displayTimeMs;
		// Both rates are per millisecond so that scale and alpha reach zero after displayTimeMs;
		// with 500 ms, scale falls by 0.002 and alpha by 0.51 each millisecond.
		decrementScalePerMs = 1f / displayTimeMs;			
		decrementAlphaPerMs = 255f / displayTimeMs;
				
		//RENDER
		addComponent(new RenderComponent("RENDER")
		{
			@Override
			public void render(Graphics2D g)
			{
				Vector2f position = getOwner().getPosition();
				float drawHeight = getOwner().getDrawHeight();
								
				Font origFont = g.getFont();
				Color origC = g.getColor();
				Font f = new Font("SansSerif", Font.BOLD, (int)DimensionTool.pixelToPt(drawHeight));
				g.setFont(f);
									
				FontMetrics fm = g.getFontMetrics();				
				String string = "x" + amount;
				int textWidth = fm.stringWidth(string);
				int textHeight = fm.getHeight();
				
				g.setColor(color);
				g.drawString("x" + amount, position.x - textWidth  / 2.f, position.y - textHeight  / 2.f);

				g.setColor(origC);
				g.setFont(origFont);
			}
		});
									
		addComponent(new Component("MOVEMENT")
		{
			@Override
			public void update(Input input, float updatesPerSecond) throws EntityException
			{
				// This check runs before the step, so the entity is put to sleep on the update
				// after scale or alpha has reached zero.
				if(getScale() == 0f || color.getAlpha() == 0)
				{
					setVisible(false);
					setAwake(false);
				}			
				
				// This equals 1000 / updatesPerSecond; at 60 updates per second each step covers
				// about 16.7 ms.
				float msPerUpdate = 1f / (updatesPerSecond * (float)Math.pow(10,-3));
				
				float newScale = getScale() - (decrementScalePerMs * msPerUpdate);		
				
				float newAlpha = color.getAlpha() - (decrementAlphaPerMs * msPerUpdate);
				
				color = new Color(
						color.getRed(),
						color.getGreen(),
						color.getBlue(),
						(int) Math.floor(newAlpha < 0f ? 0 : newAlpha));
				
				setScale(newScale < 0f ? 0f : newScale);
			}
			
		});
		
		setHeight(400f);
		setScale(1f);
		setVisible(false);
		setAwake(false);
	}//constructor
	
	public void start(int amount)
	{
		setVisible(true);
		setAwake(true);
		
		color = new Color(color.getRed(),color.getGreen(),color.getBlue(),255);
		
		this.amount = amount;
	}
	
	public void reset()
	{
		setScale(1f);
		setVisible(false);
		setAwake(false);
	}
	
}//Multiplier
