// Stand-in for the Kuaishou SDK's KsFullScreenVideoAd (not the vendor's code): a loaded full-screen video that shows a plain view over the activity, then reports play start, play end, and page dismiss.
package com.kwad.sdk.api;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The play config is ignored; the callbacks are three main-looper posts run in order after the
 * show call, the view goes just before onPageDismiss, and clicks, skips and play errors never
 * fire.
 */
public class KsFullScreenVideoAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private FullScreenVideoAdInteractionListener listener;
    private boolean shown;

    KsFullScreenVideoAd() {
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }

    /** True until the ad has been shown once. */
    public boolean isAdEnable() {
        return !shown;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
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
        view.setBackgroundColor(0xFFE65100);
        decor.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        MAIN.post(() -> {
            if (listener != null) {
                listener.onVideoPlayStart();
            }
        });
        MAIN.post(() -> {
            if (listener != null) {
                listener.onVideoPlayEnd();
            }
        });
        MAIN.post(() -> {
            decor.removeView(view);
            if (listener != null) {
                listener.onPageDismiss();
            }
        });
    }
}
