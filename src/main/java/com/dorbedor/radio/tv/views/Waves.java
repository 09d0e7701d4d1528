/*
 * Draws a row of thin, full-height vertical bars spaced evenly across the view, coloured in three
 * bands by two progress fractions of its width. The number of bars comes from updateWave, which
 * onDraw calls lazily once the view has a size. A runnable can repost itself to redraw the view
 * every 150 ms.
 */
package com.dorbedor.radio.tv.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dorbedor.radio.models.utils.Device;

public class Waves extends View {
	private Paint mMainProgressPaint = new Paint();
	private Paint mSecondProgressPaint = new Paint();
	private Paint mBackgroundPaint = new Paint();
	private int mBarWidth = 4;
	private int mBarInterval = 2;
	private int[] mBarHeights;
	private int mBarMaxHeight = 96;
	private int mBarMinHeight = 48;
	private float mMainProgress = 0.3f;
	private float mSecondProgress = 0.6f;

	public Waves(Context context) {
		super(context);
	}

	/**
	 * Colours and dp-based sizes are set only here; the one-argument constructor keeps the field
	 * defaults, which are raw pixels.
	 */
	public Waves(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		mMainProgressPaint.setColor(Color.parseColor("#00b9f2"));
		mSecondProgressPaint.setColor(Color.parseColor("#55ffffff"));
		mBackgroundPaint.setColor(Color.parseColor("#33ffffff"));
		mBarWidth = Device.dp2px(context, 2);
		mBarInterval = Device.dp2px(context, 1);
		mBarMaxHeight = Device.dp2px(context, 48);
		mBarMinHeight = Device.dp2px(context, 36);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		// Each bar takes one bar width plus one gap. With 2 px bars and 1 px gaps on a 300 px
		// view, 100 bars fit. Progress values of 0.3 and 0.6 then put bars 0 to 29 in the main
		// colour, bars 30 to 59 in the second colour and the rest in the background colour.
		int interval = mBarWidth + mBarInterval;
		int mainProgressWidth = (int) (width * mMainProgress);
		int secondProgressWidth = (int) (width * mSecondProgress);
		int currentLength = 0;
		int currentWidth = 0;
		if (mBarHeights == null || mBarHeights.length == 0) {
			updateWave();
		}
		// The array stays null while the view has zero size, so nothing is drawn until a draw
		// after layout.
		if (mBarHeights != null) {
			for (int i = 0; i < mBarHeights.length; i++) {
				currentLength = interval * i;
				if (currentLength < mainProgressWidth) {
					currentWidth = currentLength;
					canvas.drawRect(currentWidth, 0, currentWidth + mBarWidth,
							height, mMainProgressPaint);
				} else if (currentLength < secondProgressWidth) {
					currentWidth = currentLength;
					canvas.drawRect(currentWidth, 0, currentWidth + mBarWidth,
							height, mSecondProgressPaint);
				} else {
					currentWidth = currentLength;
					canvas.drawRect(currentWidth, 0, currentWidth + mBarWidth,
							height, mBackgroundPaint);
				}
			}
		}

	}

	public void updateWave() {
		int width = getWidth();
		int height = getHeight();
		if (width == 0 || height == 0)
			return;
		int delta = mBarMaxHeight - mBarMinHeight;
		int barCount = width / (mBarWidth + mBarInterval);
		mBarHeights = new int[barCount];
		for (int i = 0; i < barCount; i++) {
			// Heights fall in the range from 0 up to, but not including, delta.
			mBarHeights[i] = (int) (delta * Math.random());
		}
	}

	public void setMainProgress(float progress) {
		mMainProgress = progress;
		invalidate();
	}

	public void setSecondProgress(float progress) {
		// This does not invalidate, so the change shows only at the next redraw.
		mSecondProgress = progress;
	}

	Runnable mUpdateRunnable = new Runnable() {
		@Override
		public void run() {
			invalidate();
			// Reposting keeps redrawing every 150 ms for as long as the runnable stays queued on
			// the view.
			postDelayed(mUpdateRunnable, 150);
		}
	};
}
