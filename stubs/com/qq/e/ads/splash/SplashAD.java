// Stand-in for the GDT SDK's SplashAD (not the vendor's code): shows a plain view in the container for 5 seconds or until clicked.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final long SHOW_MILLIS = 5000;

    private final String posId;
    private final SplashADListener listener;
    private boolean shown;
    private boolean ended;

    public SplashAD(Activity activity, String posId, SplashADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Answers on the main thread: onADLoaded (the ad keeps for 30 minutes), or onNoAD for an empty
     * pos id.
     */
    public void fetchAdOnly() {
        if (TextUtils.isEmpty(posId)) {
            postNoAd();
            return;
        }
        // No ad request is made here; the GDT SDK fetches the splash from its servers and can
        // answer onNoAD for a filled id too.
        MAIN.post(() -> {
            if (listener != null) {
                listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000);
            }
        });
    }

    /** Adds a plain view into the container; it ends (onADDismissed) after 5 s or on click. */
    public void showAd(ViewGroup container) {
        if (TextUtils.isEmpty(posId)) {
            postNoAd();
            return;
        }
        if (shown || container == null) {
            return;
        }
        shown = true;
        TextView view = new TextView(container.getContext());
        view.setText("\u5e7f\u544a");
        view.setTextColor(Color.WHITE);
        view.setTextSize(24);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(0xFF1565C0);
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
                    listener.onADDismissed();
                }
            }
        };
        view.setOnClickListener(v -> {
            if (ended) {
                return;
            }
            if (listener != null) {
                listener.onADClicked();
            }
            end.run();
        });
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        MAIN.post(() -> {
            if (listener != null && !ended) {
                listener.onADPresent();
                listener.onADExposure();
            }
        });
        // onADTick is never sent in this stub, while the GDT SDK reports the countdown through it
        // as the splash shows.
        MAIN.postDelayed(end, SHOW_MILLIS);
    }

    private void postNoAd() {
        MAIN.post(() -> {
            if (listener != null) {
                listener.onNoAD(new AdError(4001, "pos id is empty"));
            }
        });
    }
}
