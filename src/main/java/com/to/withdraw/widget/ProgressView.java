/*
 * Draws a rounded, vertically centered background bar with a rounded fill bar over it, whose width
 * follows a fraction from 0 to 1. Sizes, colors, corners and the inner margin come from layout
 * attributes. onSizeChanged lays out both rectangles. setProgress stores the fraction and, once
 * the view has a size, recomputes the fill either at once or through a one-second animation.
 * onDraw only paints the two rectangles that were already computed.
 */
package com.to.withdraw.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.to.tosdk.R;

/**
 * 进度条，包含圆角背景框，从0%到100%变化
 */
public class ProgressView extends View {

	private int backgroundHeight;
	private int backgroundColor;
	private int backgroundRoundCorner;

	private int progressHeight;
	private int progressColor;
	private int progressRoundCorner;

	private int barMargin;

	private Paint backgroundPaint;
	private Paint progressPaint;

	private RectF backgroundRect;
	private RectF progressRect;

	/**
	 * Fraction of the inner width to fill: 0.5 fills half of it, 1 fills all of it.
	 */
	private float percent;

	public ProgressView(Context context) {
		this(context, null);
	}

	public ProgressView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		backgroundPaint = new Paint();
		progressPaint = new Paint();

		backgroundRect = new RectF();
		progressRect = new RectF();

		readStyleAttributes(context, attrs);
		setupPaint(backgroundPaint, backgroundColor);
		setupPaint(progressPaint, progressColor);
	}

	private void readStyleAttributes(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ProgressView);
		backgroundHeight = a.getDimensionPixelSize(R.styleable.ProgressView_bg_height, 36);
		backgroundColor = a.getColor(R.styleable.ProgressView_bg_color, 0xFFF6F6F6);
		backgroundRoundCorner = a.getDimensionPixelSize(R.styleable.ProgressView_bg_round_conner, 18);

		progressHeight = a.getDimensionPixelSize(R.styleable.ProgressView_progress_height, 36);
		progressColor = a.getColor(R.styleable.ProgressView_progress_color, 0xFFFF630E);
		progressRoundCorner = a.getDimensionPixelSize(R.styleable.ProgressView_progress_round_conner, 18);

		barMargin = a.getDimensionPixelSize(R.styleable.ProgressView_bp_margin, 0);
		a.recycle();
	}

	private void setupPaint(Paint paint, int color) {
		paint.setColor(color);
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
	}

	private void animateProgress(final boolean needAnimate) {
		if (needAnimate) {
			// The animation always restarts from 0, not from the previously shown value.
			ValueAnimator animator = ValueAnimator.ofFloat(0, percent).setDuration(1000);
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					float value = (float) animation.getAnimatedValue();
					updateProgressBounds(value);
				}
			});
			animator.start();
		} else {
			updateProgressBounds(percent);
		}
	}

	/**
	 * 更新进度条Bounds
	 */
	private void updateProgressBounds(float percent) {
		// Example: a width of 300 and barMargin 10 give a totalWidth of 280, so at 0.5 the fill
		// runs from x 10 to x 150.
		int totalWidth = getWidth() - barMargin * 2;
		float left = barMargin;
		float right = left + totalWidth * percent;
		// The subtraction and halving use integer arithmetic before widening. A height of 51 with
		// progressHeight 36 gives top 7 and bottom 43.
		float top = (getHeight() - progressHeight) / 2;
		float bottom = progressHeight + (getHeight() - progressHeight) / 2;
		progressRect.set(left, top, right, bottom);
		invalidate();
	}

	/**
	 * 设置进度条当前进度百分比
	 */
	public void setCurrentPercent(float percent) {
		setProgress(percent, false);
	}

	/**
	 * 设置进度条当前进度百分比，是否使用动画
	 */
	public void setProgress(float percent, final boolean isAnimating) {
		// Setting the same value again does nothing, so it neither redraws nor restarts an
		// animation.
		if (this.percent == percent) {
			return;
		}
		this.percent = percent;
		// Before the first layout the width is 0, so the work is posted to run once layout has
		// given the view a size.
		if (getWidth() > 0 && getHeight() > 0) {
			animateProgress(isAnimating);
		} else {
			post(new Runnable() {
				@Override
				public void run() {
					animateProgress(isAnimating);
				}
			});
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawRoundRect(backgroundRect, backgroundRoundCorner, backgroundRoundCorner, backgroundPaint);
		canvas.drawRoundRect(progressRect, progressRoundCorner, progressRoundCorner, progressPaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = getMeasuredWidth();
		// Height is raised to at least the background bar's height so the bar is not clipped.
		int height = Math.max(getMeasuredHeight(), backgroundHeight);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		float top = (h - backgroundHeight) / 2.0f;
		float bottom = backgroundHeight + (h - backgroundHeight) / 2.0f;
		backgroundRect.set(0, top, w, bottom);
		top = (h - progressHeight) / 2.0f;
		bottom = progressHeight + (h - progressHeight) / 2.0f;
		// The fill starts with zero width at the left margin. updateProgressBounds then widens it
		// to the stored fraction for the new size.
		progressRect.set(barMargin, top, barMargin, bottom);
		updateProgressBounds(percent);
	}

}
