/*
 * Stand-in for the ad SDK's banner view (stubs/, not the real service): no ads are fetched;
 * loadAd shows a plain placeholder band with a word on it.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * This is a plain View here; the SDK's AdView is a ViewGroup.
 */
public class AdView extends View {
	private static final int BAND_HEIGHT = 50;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.WHITE);
		paint.setTextSize(24);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void loadAd(AdRequest request) {
		setBackgroundColor(Color.DKGRAY);
		setMinimumHeight(BAND_HEIGHT);
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// a band as tall as its minimum height: none before loadAd
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// before loadAd the band has no height, so nothing shows
		canvas.drawText("Ad", getWidth() / 2f, getHeight() / 2f + 8, paint);
	}
}
