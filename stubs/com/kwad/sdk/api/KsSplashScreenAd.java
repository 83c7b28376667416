// Stand-in for the Kuaishou SDK's KsSplashScreenAd (not the vendor's code): a fragment showing a plain view for 5 seconds or until clicked.
package com.kwad.sdk.api;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * getFragment makes isAdEnable false even if the fragment is never added, and each call returns a
 * new fragment. The timer starts in onViewCreated and is cancelled when the view is destroyed, so
 * a view destroyed early never reports onAdShowEnd; the end step removes the fragment only while
 * it is added. Show errors, skips and download-tip callbacks never fire.
 */
public class KsSplashScreenAd {
    private boolean shown;

    KsSplashScreenAd() {
    }

    public interface SplashScreenAdInteractionListener {
        void onAdShowError(int code, String msg);

        void onAdShowStart();

        void onAdShowEnd();

        void onAdClicked();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }

    /** True until the ad's fragment has been handed out once. */
    public boolean isAdEnable() {
        return !shown;
    }

    public Fragment getFragment(SplashScreenAdInteractionListener listener) {
        shown = true;
        SplashFragment fragment = new SplashFragment();
        fragment.listener = listener;
        return fragment;
    }

    /**
     * Shows the plain view; reports onAdShowStart, then onAdClicked on a click, and onAdShowEnd
     * once (after 5 s or the click), removing itself.
     */
    public static class SplashFragment extends Fragment {
        private static final long SHOW_MILLIS = 5000;

        private final Handler main = new Handler(Looper.getMainLooper());
        private final Runnable timeout = this::end;
        private SplashScreenAdInteractionListener listener;
        private boolean started;
        private boolean ended;

        public SplashFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView view = new TextView(inflater.getContext());
            view.setText("\u5e7f\u544a");
            view.setTextColor(Color.WHITE);
            view.setTextSize(24);
            view.setGravity(Gravity.CENTER);
            view.setBackgroundColor(0xFFE65100);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            view.setOnClickListener(v -> {
                if (ended) {
                    return;
                }
                if (listener != null) {
                    listener.onAdClicked();
                }
                end();
            });
            return view;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            if (started) {
                return;
            }
            started = true;
            main.post(() -> {
                if (listener != null && !ended) {
                    listener.onAdShowStart();
                }
            });
            main.postDelayed(timeout, SHOW_MILLIS);
        }

        @Override
        public void onDestroyView() {
            main.removeCallbacks(timeout);
            super.onDestroyView();
        }

        private void end() {
            if (ended) {
                return;
            }
            ended = true;
            main.removeCallbacks(timeout);
            if (isAdded()) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (listener != null) {
                listener.onAdShowEnd();
            }
        }
    }
}
