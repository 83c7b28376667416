// Stand-in for the AnyThink SDK's ATSplashAd (not the vendor's code): loads at once and shows a plain view for 5 seconds or until clicked.
package com.anythink.splashad.api;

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

import java.util.Map;

public class ATSplashAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final long SHOW_MILLIS = 5000;

    private final String placementId;
    private final ATSplashAdListener listener;
    private boolean ready;
    private boolean ended;

    /** requestInfo and fetchAdTimeout are accepted and ignored. */
    public ATSplashAd(Context context, String placementId, Object requestInfo,
                      ATSplashAdListener listener, int fetchAdTimeout) {
        this.placementId = placementId;
        this.listener = listener;
    }

    /**
     * Ignores the map in this stub, whereas the SDK passes local extras along with the ad request.
     */
    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    /** Answers on the main thread: onAdLoaded(false), or onNoAdError for an empty placement id. */
    public void loadAd() {
        // No network request is made: any non-empty placement id loads, and an empty id gives
        // onNoAdError with code "2001".
        MAIN.post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                ready = false;
                if (listener != null) {
                    listener.onNoAdError(new AdError("2001", "placement id is empty"));
                }
                return;
            }
            ready = true;
            if (listener != null) {
                listener.onAdLoaded(false);
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    /** Adds a plain view into the container; it ends (onAdDismiss) after 5 s or on click. */
    public void show(Activity activity, ViewGroup container) {
        if (!ready || container == null) {
            return;
        }
        ready = false;
        ATAdInfo info = new ATAdInfo(placementId, null);
        TextView view = new TextView(container.getContext());
        view.setText("\u5e7f\u544a");
        view.setTextColor(Color.WHITE);
        view.setTextSize(24);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(0xFF455A64);
        Runnable end = new Runnable() {
            @Override
            public void run() {
                if (ended) {
                    return;
                }
                ended = true;
                MAIN.removeCallbacks(this);
                container.removeView(view);
                if (listener != null) {
                    listener.onAdDismiss(info, new ATSplashAdExtraInfo());
                }
            }
        };
        view.setOnClickListener(v -> {
            if (ended) {
                return;
            }
            if (listener != null) {
                listener.onAdClick(info);
            }
            end.run();
        });
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        MAIN.post(() -> {
            if (listener != null && !ended) {
                listener.onAdShow(info);
            }
        });
        MAIN.postDelayed(end, SHOW_MILLIS);
    }
}
