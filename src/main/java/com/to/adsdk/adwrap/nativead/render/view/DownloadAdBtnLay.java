/*
 * Compound view that inflates the download-button layout into itself and runs two looping
 * animations while it is attached to a window. One is a scale pulse on the wave image; the other
 * is the frame animation set as the icon image's background. Both start in onAttachedToWindow and
 * stop in onDetachedFromWindow, so each new attach starts them again with fresh objects.
 */
package com.to.adsdk.adwrap.nativead.render.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.to.tosdk.R;

public class DownloadAdBtnLay extends FrameLayout {
    /**
     * Recreated on every attach and kept only so detach can cancel it.
     */
    private ScaleAnimation waveAnimation;
    private AnimationDrawable adIconDrawable;

    public DownloadAdBtnLay(Context context) {
        this(context, null);
    }

    public DownloadAdBtnLay(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadAdBtnLay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as root adds the layout's views as children, which startAnimations
        // later finds by id.
        LayoutInflater.from(context).inflate(R.layout.to_view_download_ad_btn, this);
    }

    private void startAnimations() {
        ImageView waveIv = findViewById(R.id.download_wave_iv);
        // Grows from 1.0 to 1.66 times in both axes around the image centre (0.5 of its own width
        // and height), so a 60 px image reaches about 100 px.
        waveAnimation = new ScaleAnimation(1.0f, 1.66f, 1.0f, 1.66f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // An INFINITE repeat count loops forever with RESTART. Each one-second cycle jumps back to
        // full size rather than reversing.
        waveAnimation.setRepeatCount(Animation.INFINITE);
        waveAnimation.setRepeatMode(Animation.RESTART);
        waveAnimation.setDuration(1000);
        waveIv.startAnimation(waveAnimation);

        ImageView iconIv = findViewById(R.id.download_ad_iv);
        // The icon's background in the layout must be an AnimationDrawable; any other drawable
        // throws ClassCastException here.
        adIconDrawable = (AnimationDrawable) iconIv.getBackground();
        adIconDrawable.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimations();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The null checks cover a detach that happens before any attach has run startAnimations.
        if (adIconDrawable != null && adIconDrawable.isRunning()) {
            adIconDrawable.stop();
        }
        if (waveAnimation != null) {
            waveAnimation.cancel();
        }
    }
}
