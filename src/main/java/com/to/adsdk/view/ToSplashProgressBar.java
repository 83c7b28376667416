/*
 * Shows a countdown in a progress bar. startCountdown makes the bar visible, and a CountDownTimer
 * fills it toward the cached maximum. setFinished jumps to full and hides the bar 100 ms later
 * before notifying a listener, while reset clears and hides it at once. Every stop path cancels
 * the running timer, including detaching from the window.
 */
package com.to.adsdk.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class ToSplashProgressBar extends ProgressBar {

    /**
     * Read from getMax once in the constructor and used as the full value in all progress math.
     */
    private int maxProgress;

    private int duration;

    private CountDownTimer countDownTimer;

    public ToSplashProgressBar(Context context) {
        this(context, null);
    }

    public ToSplashProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToSplashProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cacheMax();
    }

    private void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void cacheMax() {
        maxProgress = getMax();
    }

    public void reset() {
        duration = 0;
        cancelCountdown();
        setProgress(0);
        setVisibility(GONE);
    }

    /**
     * A duration of zero returns before the bar is shown or a timer is created; otherwise ticks
     * arrive every 50 ms.
     */
    public void startCountdown(int duration) {
        if (duration == 0) {
            return;
        }
        this.duration = duration;
        setVisibility(VISIBLE);

        countDownTimer = new CountDownTimer(this.duration, 50) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Scales the elapsed share of the duration to the max; the float cast keeps
                // integer division from truncating to zero. Example: duration 3000, 1200 ms left,
                // max 100 gives 1800 / 3000 * 100 = 60.
                int curP = (int) ((float) (ToSplashProgressBar.this.duration - millisUntilFinished)
                        / ToSplashProgressBar.this.duration * maxProgress);
                setProgress(curP);
            }

            // Does nothing, so the bar stays at its last tick value until setFinished fills it.
            @Override
            public void onFinish() {
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelCountdown();
    }

    public interface OnFinishListener {
        void onFinish();
    }

    /**
     * A null listener is allowed; the bar is still hidden.
     */
    public void setFinished(final OnFinishListener listener) {
        cancelCountdown();
        setProgress(maxProgress);

        postDelayed(new Runnable() {
            @Override
            public void run() {
                setVisibility(GONE);
                if (listener != null) {
                    listener.onFinish();
                }
            }
        }, 100);
    }
}
