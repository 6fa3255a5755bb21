package com.zenvono.game.geometry;

/**
 * A two dimensional vector of floats; add and subtract change it in place.
 */
public class Vector2f {

	public float x;
	public float y;

	public Vector2f(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public int getXi() {
		return Math.round(x);
	}

	public int getYi() {
		return Math.round(y);
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}

	public void set(float x, float y) {
		this.x = x;
		this.y = y;
	}

	@Override
	public Vector2f clone() {
		return new Vector2f(x, y);
	}

	public void add(Vector2f v) {
		add(v.x, v.y);
	}

	public void add(float x, float y) {
		this.x += x;
		this.y += y;
	}

	public void subtract(Vector2f v) {
		this.x -= v.x;
		this.y -= v.y;
	}

	public float distanceSq(Vector2f v) {
		float dx = x - v.x;
		float dy = y - v.y;
		return dx * dx + dy * dy;
	}

	public float distance(Vector2f v) {
		return (float) Math.sqrt(distanceSq(v));
	}

	public float magnitude() {
		return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * @return a new vector with each component reduced by the proportion given:
	 *         (x * (1 - by.x), y * (1 - by.y))
	 */
	public Vector2f proportion(Vector2f by) {
		return new Vector2f(x * (1 - by.x), y * (1 - by.y));
	}
}
