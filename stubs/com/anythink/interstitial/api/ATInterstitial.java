// Stand-in for the AnyThink SDK's ATInterstitial (not the vendor's code): loads at once and shows a plain full-screen view.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public class ATInterstitial {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String placementId;
    private ATInterstitialListener listener;
    private boolean ready;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    /** Answers on the main thread: loaded, or a load failure for an empty placement id. */
    public void load() {
        // The SDK fetches an ad over the network. This stub instead succeeds for any non-empty
        // placement id without a request, and an empty id fails with code "2001".
        MAIN.post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                ready = false;
                if (listener != null) {
                    listener.onInterstitialAdLoadFail(new AdError("2001", "placement id is empty"));
                }
                return;
            }
            ready = true;
            if (listener != null) {
                listener.onInterstitialAdLoaded();
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    /** Adds a plain view over the activity, then reports show, video start, and close. */
    public void show(Activity activity) {
        if (!ready || activity == null) {
            return;
        }
        ready = false;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        TextView view = new TextView(activity);
        view.setText("\u5e7f\u544a");
        view.setTextColor(Color.WHITE);
        view.setTextSize(24);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(0xFF455A64);
        decor.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        ATAdInfo info = new ATAdInfo(placementId, null);
        // Show, video start and close are posted back to back with no user action. In the SDK, an
        // interstitial closes only when the user dismisses it.
        MAIN.post(() -> {
            if (listener != null) {
                listener.onInterstitialAdShow(info);
            }
        });
        MAIN.post(() -> {
            if (listener != null) {
                listener.onInterstitialAdVideoStart(info);
            }
        });
        MAIN.post(() -> {
            decor.removeView(view);
            if (listener != null) {
                listener.onInterstitialAdClose(info);
            }
        });
    }
}
