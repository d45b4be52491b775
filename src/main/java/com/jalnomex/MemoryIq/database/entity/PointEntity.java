package com.jalnomex.MemoryIq.database.entity;

import java.io.Serializable;

/**
 * Serializable holder for one stored corner of a shape, travelling inside its ShapeEntity.
 */
public class PointEntity implements Serializable {
	/**
	 * These are in DrawView's pixels, so tapping at these values lands on the stored corner.
	 */
	private float x;
	private float y;

	/**
	 * @param newX
	 *            the x to set
	 */
	public void setX(final float newX) {
		this.x = newX;
	}

	/**
	 * @return the x
	 */
	public float getX() {
		return x;
	}

	/**
	 * @param newY
	 *            the y to set
	 */
	public void setY(final float newY) {
		this.y = newY;
	}

	/**
	 * @return the y
	 */
	public float getY() {
		return y;
	}
}
