/*
 * Draws a translucent white circle behind the text that grows from the center to half the view's
 * larger side while fading out, repeating every 750 ms without end. The constructor and
 * onAttachedToWindow each post a start request. startAnimation ignores a request while an animator
 * exists, and detaching cancels and drops the animator so the next attach builds a fresh one.
 */
package com.to.base.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;

public class WaveTextView extends AppCompatTextView {

    private float currentRadius;
    private float maxRadius;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;

    public WaveTextView(Context context) {
        this(context, null);
    }

    public WaveTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint.setColor(0x4CFFFFFF);
        startWave();
    }

    private void startAnimation() {
        if (animator != null) {
            return;
        }
        animator = ValueAnimator.ofFloat(0, 1f).setDuration(750);//duration是播放一次所用的时间，通过它来调节动画效果。
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // Example: a 200 by 100 view has maxRadius 100, so at value 0.5 the radius is 50
                // and the alpha is 38.
                currentRadius = maxRadius * value;
                // Fades from the constructor's alpha (0x4C) to clear.
                paint.setAlpha((int) (76f - 76f * value));
                invalidate();
            }
        });
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.start();
    }


    /**
     * Posting defers the start to the view's message queue, so it runs on the UI thread after the
     * current call returns.
     */
    public void startWave() {
        post(new Runnable() {
            @Override
            public void run() {
                startAnimation();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startWave();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The circle is drawn first and the text from super after it, so the text stays on top.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, currentRadius, paint);
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Until the first size change maxRadius is zero and the circle has no size.
        maxRadius = Math.max(w, h) / 2f;
    }
}
