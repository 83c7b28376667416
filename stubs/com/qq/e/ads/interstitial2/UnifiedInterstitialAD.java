// Stand-in for the GDT SDK's UnifiedInterstitialAD (not the vendor's code): loads at once and shows a plain full-screen view.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private boolean valid;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /** Answers on the main thread: onADReceive then onVideoCached, or onNoAD for an empty id. */
    public void loadAD() {
        // Any non-empty pos id loads here without a network request; the GDT SDK fetches the ad
        // and can fail for a filled id too.
        MAIN.post(() -> {
            if (TextUtils.isEmpty(posId)) {
                valid = false;
                if (listener != null) {
                    listener.onNoAD(new AdError(4001, "pos id is empty"));
                }
                return;
            }
            valid = true;
            if (listener != null) {
                listener.onADReceive();
                listener.onVideoCached();
            }
        });
    }

    public void loadFullScreenAD() {
        loadAD();
    }

    public boolean isValid() {
        return valid;
    }

    public void show(Activity activity) {
        showPlain(activity);
    }

    public void showFullScreenAD(Activity activity) {
        showPlain(activity);
    }

    /** Adds a plain view over the activity, then reports opened, exposure, and closed. */
    private void showPlain(Activity activity) {
        if (!valid || activity == null) {
            return;
        }
        valid = false;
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
                listener.onADOpened();
            }
        });
        MAIN.post(() -> {
            if (listener != null) {
                listener.onADExposure();
            }
        });
        // The ad closes at once in this stub, with no user action; the GDT SDK closes it when the
        // user dismisses the ad.
        MAIN.post(() -> {
            decor.removeView(view);
            if (listener != null) {
                listener.onADClosed();
            }
        });
    }
}
