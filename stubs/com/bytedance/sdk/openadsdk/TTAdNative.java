// Stand-in for the Pangle SDK's TTAdNative (not the vendor's code): every load answers on the main thread, an error for an empty code id.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Each load answers through a post to the main looper, with no network request: nothing for a null
 * listener, error 40004 for a null slot or empty code id, else a new ad. Video loads report load
 * then cached together, and express loads give max(1, count) ads.
 */
public class TTAdNative {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final int ERROR_NO_CODE_ID = 40004;
    private static final String ERROR_MSG = "code id is empty";

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    /** The timeout is ignored: the answer always comes at once. */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        MAIN.post(() -> {
            if (listener == null) {
                return;
            }
            if (slot == null || TextUtils.isEmpty(slot.codeId)) {
                listener.onError(ERROR_NO_CODE_ID, ERROR_MSG);
            } else {
                listener.onSplashAdLoad(new TTSplashAd(context));
            }
        });
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        MAIN.post(() -> {
            if (listener == null) {
                return;
            }
            if (slot == null || TextUtils.isEmpty(slot.codeId)) {
                listener.onError(ERROR_NO_CODE_ID, ERROR_MSG);
            } else {
                listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
                listener.onFullScreenVideoCached();
            }
        });
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        MAIN.post(() -> {
            if (listener == null) {
                return;
            }
            if (slot == null || TextUtils.isEmpty(slot.codeId)) {
                listener.onError(ERROR_NO_CODE_ID, ERROR_MSG);
            } else {
                List<TTNativeExpressAd> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, slot.adCount); i++) {
                    ads.add(new TTNativeExpressAd());
                }
                listener.onNativeExpressAdLoad(ads);
            }
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        MAIN.post(() -> {
            if (listener == null) {
                return;
            }
            if (slot == null || TextUtils.isEmpty(slot.codeId)) {
                listener.onError(ERROR_NO_CODE_ID, ERROR_MSG);
            } else {
                listener.onRewardVideoAdLoad(new TTRewardVideoAd());
                listener.onRewardVideoCached();
            }
        });
    }
}
