// Stand-in for the Pangle SDK's TTRewardVideoAd (not the vendor's code): a loaded reward video that shows a plain view over the activity, then reports show, video complete, reward, and close.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The callbacks come from three main-looper posts run in order after the show call; the reward is
 * always verified with amount 1 and an empty name, and skip, bar-click and video error never fire.
 */
public class TTRewardVideoAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private RewardAdInteractionListener listener;
    private boolean shown;

    TTRewardVideoAd() {
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Shows once; a second call does nothing. */
    public void showRewardVideoAd(Activity activity) {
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
                listener.onRewardVerify(true, 1, "");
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
