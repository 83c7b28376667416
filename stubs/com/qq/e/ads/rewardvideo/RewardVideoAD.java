// Stand-in for the GDT SDK's RewardVideoAD (not the vendor's code): loads at once, shows a plain full-screen view and grants the reward.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.VideoAdValidity;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoAD {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String posId;
    private final RewardVideoADListener listener;
    private ServerSideVerificationOptions options;
    private VideoAdValidity validity = VideoAdValidity.NONE_CACHE;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        this.options = options;
    }

    /** Answers on the main thread: onADLoad then onVideoCached, or onError for an empty id. */
    public void loadAD() {
        // Any non-empty pos id loads here without a network request, unlike the GDT SDK, which
        // fetches the ad and can fail for a filled id too.
        MAIN.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                validity = VideoAdValidity.NONE_CACHE;
                if (listener != null) {
                    listener.onError(new AdError(4001, "pos id is empty"));
                }
                return;
            }
            validity = VideoAdValidity.VALID;
            if (listener != null) {
                listener.onADLoad();
                listener.onVideoCached();
            }
        });
    }

    /** NONE_CACHE before a successful load, VALID after it, SHOWED once shown. */
    public VideoAdValidity checkValidity() {
        return validity;
    }

    /** Adds a plain view over the activity, then reports show, expose, complete, reward, and close. */
    public void showAD(Activity activity) {
        if (validity != VideoAdValidity.VALID || activity == null) {
            return;
        }
        validity = VideoAdValidity.SHOWED;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        TextView view = new TextView(activity);
        view.setText("\u5e7f\u544a");
        view.setTextColor(Color.WHITE);
        view.setTextSize(24);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(0xFF1565C0);
        decor.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        MAIN.post(() -> {
            if (listener != null) {
                listener.onADShow();
                listener.onADExpose();
            }
        });
        MAIN.post(() -> {
            if (listener != null) {
                listener.onVideoComplete();
            }
        });
        MAIN.post(() -> {
            if (listener != null) {
                Map<String, Object> info = new HashMap<>();
                if (options != null) {
                    info.put("userId", options.userId);
                    info.put("customData", options.customData);
                }
                listener.onReward(info);
            }
        });
        // The video ends and closes at once in this stub; in the GDT SDK the video plays out and
        // the close waits for the user.
        MAIN.post(() -> {
            decor.removeView(view);
            if (listener != null) {
                listener.onADClose();
            }
        });
    }
}
