// Stand-in for the Pangle SDK's TTSplashAd (not the vendor's code): a plain view that reports its show and removes itself after 5 seconds or when clicked.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Clicking reports onAdClicked and then runs the same end step as the 5 s timer, which happens
 * once: it cancels the timer, detaches the view and reports onAdTimeOver, so a click also ends
 * with onAdTimeOver and onAdSkip never fires. Detaching early does not stop the timer.
 */
public class TTSplashAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final long SHOW_MILLIS = 5000;

    private final Context context;
    private TextView view;
    private boolean started;
    private boolean ended;
    private AdInteractionListener listener;

    TTSplashAd(Context context) {
        this.context = context;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /** The same full-size view on every call; its 5 s timer starts when it is first attached. */
    public View getSplashView() {
        if (view != null) {
            return view;
        }
        TextView v = new TextView(context);
        v.setText("\u5e7f\u544a");
        v.setTextColor(Color.WHITE);
        v.setTextSize(24);
        v.setGravity(Gravity.CENTER);
        v.setBackgroundColor(0xFF455A64);
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Runnable end = new Runnable() {
            @Override
            public void run() {
                if (ended) {
                    return;
                }
                ended = true;
                MAIN.removeCallbacks(this);
                if (v.getParent() instanceof ViewGroup) {
                    ((ViewGroup) v.getParent()).removeView(v);
                }
                if (listener != null) {
                    listener.onAdTimeOver();
                }
            }
        };
        v.setOnClickListener(x -> {
            if (!ended && listener != null) {
                listener.onAdClicked(v, 0);
            }
            end.run();
        });
        v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View attached) {
                if (!started) {
                    started = true;
                    MAIN.post(() -> {
                        if (!ended && listener != null) {
                            listener.onAdShow(v, 0);
                        }
                    });
                    MAIN.postDelayed(end, SHOW_MILLIS);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View detached) {
            }
        });
        view = v;
        return v;
    }
}
