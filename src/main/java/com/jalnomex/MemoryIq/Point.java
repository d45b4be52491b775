package com.jalnomex.MemoryIq;

/**
 * One corner of a drawn shape, in DrawView's pixels.
 */
public class Point {
	public float x, y;

	@Override
	public String toString() {
		// Both floats print with a decimal, e.g. "60.0, 60.0".
		return x + ", " + y;
	}
}
