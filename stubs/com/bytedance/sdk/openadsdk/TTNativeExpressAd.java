// Stand-in for the Pangle SDK's TTNativeExpressAd (not the vendor's code): a loaded interstitial express ad that shows a plain view over the activity, then reports show and dismiss.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class TTNativeExpressAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdInteractionListener listener;
    private boolean shown;

    TTNativeExpressAd() {
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdDismiss();
    }

    public void setExpressInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /** Shows once; a second call does nothing. */
    public void showInteractionExpressAd(Activity activity) {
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
        // Show and dismiss fire at once here; in Pangle the ad stays until the user closes it.
        MAIN.post(() -> {
            if (listener != null) {
                listener.onAdShow(view, 0);
            }
        });
        MAIN.post(() -> {
            decor.removeView(view);
            if (listener != null) {
                listener.onAdDismiss();
            }
        });
    }
}
