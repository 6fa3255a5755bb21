/*
 * Draws a level progress bar: a white frame, a yellow fill sized by score over maxScore, dashed
 * green markers at 60, 70, 80 and 90 percent, a quarter-size chicken at the fill's tip, and a
 * rating message below. Score and maximum are set through setters and read only at render time, so
 * they can change between frames. The constructor adds the anonymous render component and marks
 * the entity visible and awake.
 */
package com.zenvono.mib.entities;

import com.zenvono.game.engine.Entity;
import com.zenvono.game.engine.EntityException;
import com.zenvono.game.engine.RenderComponent;
import com.zenvono.game.resources.images.ImageLoader;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

/**
 * GameScore entity, represents progress towards beating the level
 * 
 * The entity scales with game score to determine the proportion of game completed
 *
 */
public class GameScoreEntity extends Entity {

	private float score;
	/**
	 * Defaults to 0; with score also 0 the float division yields NaN, every band test fails, and
	 * "Keep Going" is shown.
	 */
	public float maxScore;
	public GameScoreEntity() throws EntityException {
		super("GAMESCORE");
		this.addComponent(new RenderComponent("RENDER") {

			@Override
			public void render(Graphics2D g) {
				float width = 500;
				float height = 40;
				// The bar is 500 by 40, centred on the entity position.
				float x = GameScoreEntity.this.getPosition().x - width / 2f;
				float y = GameScoreEntity.this.getPosition().y - height / 2f;
				Stroke origStroke = g.getStroke();
				Color origColour = g.getColor();
				g.setColor(Color.white);
				g.setStroke(new BasicStroke(2f));
				// Frame sits 4 pixels outside the bar on every side.
				g.draw(new Rectangle2D.Float(x-4,y-4,width+8,height+8));
				g.setColor(Color.yellow);
				// Not clamped, so a score above maxScore draws the fill past the frame; e.g. score
				// 30 of 50 gives 0.6, a 300-pixel fill, and "Average".
				float proportion = score / maxScore;
				g.fill(new Rectangle2D.Float(x,y,proportion*width,height));
				//Display stages of average, good, excellent and incredible
				float xAverage = x + 0.6f * width;
				float xGood = x + 0.7f * width;
				float xExcellent = x + 0.8f * width;
				float xIncredible = x + 0.9f * width;
				
				// Dashes are 2 on, 1 off.
				g.setStroke(new BasicStroke(2f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1f, new float[]{2f, 1f}, 0f));
				g.setColor(Color.GREEN);
				g.draw(new Line2D.Float(xAverage, y, xAverage, y + height));
				g.draw(new Line2D.Float(xGood, y, xGood, y + height));
				g.draw(new Line2D.Float(xExcellent, y, xExcellent, y + height));
				g.draw(new Line2D.Float(xIncredible, y, xIncredible, y + height));
				//render the chicken at the current progress
				BufferedImage im = ImageLoader.get().getStaticImage("static_chicken_right");
				// Chicken drawn at a quarter of its image size, centred on the fill's right end
				// and the entity's vertical centre.
				float imageWidth = im.getWidth() / 4f;
				float imageHeight = im.getHeight() / 4f;
				g.drawImage(im, (int)(x + proportion * width - imageWidth / 2f), (int)(GameScoreEntity.this.getPosition().y - imageHeight / 2f), (int)imageWidth,(int)imageHeight,null);
				String scoreMessage = "";
				Font origFont = g.getFont();
				// Higher bands get larger, bolder fonts; anything below 0.6 falls through to "Keep
				// Going".
				if (proportion >= 0.6 && proportion < 0.7){
					g.setFont(new Font("SansSerif", Font.PLAIN, 16));
					g.setColor(Color.ORANGE);
					scoreMessage = "Average";
				}
				else if (proportion >= 0.7 && proportion < 0.8){
					g.setFont(new Font("SansSerif", Font.PLAIN, 18));
					g.setColor(Color.GREEN);
					scoreMessage = "Good";
				}
				else if (proportion >= 0.8 && proportion < 0.9){
					g.setFont(new Font("SansSerif", Font.BOLD, 20));
					g.setColor(Color.MAGENTA);
					scoreMessage = "Excellent";
				}
				else if (proportion >= 0.9 && proportion < 1){
					g.setFont(new Font("SansSerif", Font.BOLD, 22));
					g.setColor(Color.PINK);
					scoreMessage = "Incredible!";
				}
				else if (proportion >= 1){
					g.setFont(new Font("SansSerif", Font.BOLD, 24));
					g.setColor(Color.YELLOW);
					scoreMessage = "You've Succeeded!";
				}
				else{
					g.setFont(new Font("SansSerif", Font.PLAIN, 14));
					g.setColor(Color.WHITE);
					scoreMessage = "Keep Going";
				}
				FontMetrics fm = g.getFontMetrics();
				// Centred on the entity's x, with the baseline 25 pixels below the bar.
				g.drawString(scoreMessage, GameScoreEntity.this.getPosition().x - fm.stringWidth(scoreMessage) / 2f, y + height+25f);
				//reset graphics
				g.setColor(origColour);
				g.setStroke(origStroke);
				g.setFont(origFont);
			}

		});
		this.setVisible(true);
		this.setAwake(true);
	}
	
	/**
	 * No validation; negative values give a negative proportion and a negative-width fill.
	 */
	public void setScore(float score) {
		this.score = score;
	}
	
	public void setMaxScore(float score){
		this.maxScore = score;
	}

}
