package com.jalnomex.MemoryIq;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.NinePatchDrawable;

/**
 * Geometry that DrawView needs to lay a laser line between two corners.
 */
public class MemoryDrawing {

	/**
	 * Gives the length in pixels: (0,0) to (3,4) gives 5.
	 */
	public float distanceBetweenPoints(float x1, float y1, float x2, float y2) {
		return (float) Math.hypot(x2 - x1, y2 - y1);
	}

	/**
	 * Angle in degrees of the line from the first point to the second against the x axis; with
	 * y growing downwards it turns clockwise, as Matrix.postRotate does.
	 */
	public float angleCalculationX(float x1, float y1, float x2, float y2) {
		// The result runs from -180 to 180 degrees: (0,0) to (0,10) gives 90, which points down
		// the screen.
		return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
	}

	/**
	 * The nine-patch stretched over a bitmap length pixels wide and as tall as the patch; corners
	 * dragged onto each other still get a one pixel bitmap, as a bitmap can't be empty.
	 */
	public Bitmap drawDistanceBitmap(NinePatchDrawable ninePatch, int length) {
		int height = ninePatch.getIntrinsicHeight();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(length, 1), height, Bitmap.Config.ARGB_8888);
		// The bounds use the bitmap's width, so a length of 0 still fills its one pixel.
		ninePatch.setBounds(0, 0, bitmap.getWidth(), height);
		ninePatch.draw(new Canvas(bitmap));
		return bitmap;
	}
}
