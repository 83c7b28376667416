// Stand-in for the Pangle SDK's TTFullScreenVideoAd (not the vendor's code): a loaded full-screen video that shows a plain view over the activity, then reports show, video complete, and close.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The three callbacks are separate main-looper posts, so they arrive in order after the show call
 * returns; the view is removed just before onAdClose, and skip and bar-click are never reported.
 */
public class TTFullScreenVideoAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private FullScreenVideoAdInteractionListener listener;
    private boolean shown;

    TTFullScreenVideoAd() {
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Shows once; a second call does nothing. */
    public void showFullScreenVideoAd(Activity activity) {
        if (shown || activity == null) {
            return;
        }
        shown = true;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        TextView view = new TextView(activity);
        view.setText("\u5e7f\u544a");
        view.setTextColor(Color.WHITE);
        view.setTextSize(24);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(0xFF455A64);
        decor.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        MAIN.post(() -> {
            if (listener != null) {
                listener.onAdShow();
            }
        });
        MAIN.post(() -> {
            if (listener != null) {
                listener.onVideoComplete();
            }
        });
        MAIN.post(() -> {
            decor.removeView(view);
            if (listener != null) {
                listener.onAdClose();
            }
        });
    }
}
