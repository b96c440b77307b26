/*
 * Custom view that paints a grey track over its whole size and an orange fill from the left. Each
 * setter calls invalidate, so the next onDraw uses the new value.
 */
package com.welbevia.smallliving.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A flat bar that fills the part of its width that is done.
 */
public class MyProgressBar extends View {
	private final Paint paint = new Paint();
	private int maxProgress = 100;
	private long progress = 0;

	public MyProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMaxProgress(int maxProgress) {
		this.maxProgress = maxProgress;
		invalidate();
	}

	public void setProgress(long progress) {
		this.progress = progress;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paint.setColor(Color.LTGRAY);
		canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
		// A zero or negative maximum skips the fill, so nothing is divided by it.
		if (maxProgress > 0) {
			paint.setColor(Color.rgb(234, 78, 30));
			// Progress above the maximum is capped; width 200, progress 30, max 100 gives
			// 200*30/100 = 60 px, computed in long.
			canvas.drawRect(0, 0, getWidth() * Math.min(progress, maxProgress) / maxProgress, getHeight(), paint);
		}
	}
}
