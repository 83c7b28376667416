/*
 * Draws one vertical blue bar that grows down from the top of the view to an animated fraction of
 * its height. animateRange and animateTo post their work to the view's queue, so the animator
 * starts after pending layout work has run, normally after onSizeChanged has stored the size. Each
 * animator frame sets lineLength and redraws.
 */
package com.to.withdraw.widget;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class AnimLineView extends View {

	private Paint paint;
	private int width;
	private int height;
	private float lineLength;

	public AnimLineView(Context context) {
		this(context, null);
	}

	public AnimLineView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AnimLineView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(0xff4a9eff);
	}

	private void animateLine(float fromFraction, float toFraction, final AnimatorListenerAdapter listenerAdapter) {
		// An empty or backward range starts no animator, so the listener passed in is never
		// called.
		if (fromFraction >= toFraction) {
			return;
		}
		float degreePerMilliSecond = 1.0f;
		// Duration is 750 ms per whole fraction of height: going from 0.2 to 0.6 gives 0.4 × 750 =
		// 300 ms.
		long duration = (long) ((toFraction - fromFraction) / degreePerMilliSecond * 750);
		ValueAnimator animator = ValueAnimator.ofFloat(fromFraction, toFraction).setDuration(duration);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float fraction = (float) animation.getAnimatedValue();
				lineLength = height * fraction;
				invalidate();
			}
		});
		animator.addListener(listenerAdapter);
		animator.start();
	}

	public void animateRange(final float fromFraction, final float toFraction, final AnimatorListenerAdapter listenerAdapter) {
		post(new Runnable() {
			@Override
			public void run() {
				animateLine(fromFraction, toFraction, listenerAdapter);
			}
		});
	}

	public void animateTo(float toFraction, final AnimatorListenerAdapter listenerAdapter) {
		animateRange(0, toFraction, listenerAdapter);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float x = width / 2.0f;
		canvas.drawLine(x, 0, x, lineLength, paint);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		width = w;
		height = h;
		// The stroke is as wide as the view and is drawn at width/2 in onDraw, so the line fills
		// the full width.
		paint.setStrokeWidth(w);
	}

}
