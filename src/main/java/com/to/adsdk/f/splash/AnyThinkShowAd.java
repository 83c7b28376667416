/*
 * The constructor reads a fetch timeout from the item's JSON and builds one ATSplashAd. Its
 * listener turns load, failure and show into AdLoadListener calls and reports show and click
 * through AnyThinkAdLoader. loadAd must follow construction: it sets size extras, starts the load
 * and reports it. show checks the activity and readiness before drawing, so the automatic show
 * after load and a later manual one pass the same checks.
 */
package com.to.adsdk.f.splash;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;
import com.to.adsdk.AdInfo;
import com.to.adsdk.listener.AdLoadListener;
import com.to.adsdk.loader.AnyThinkAdLoader;
import app.ad.AdRecord;
import app.ad.ErrorInfo;
import app.util.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Splash wrapper around ATSplashAd. Loaded with a container it shows there at once; loaded
 * without one it waits for show. The dismiss reaches the AdLoadListener as onAdDismissed.
 */
public class AnyThinkShowAd extends SplashAdWrap<ATSplashAd> {

    private ATSplashAd atSplashAd;
    private AdLoadListener listener;

    public AnyThinkShowAd(Activity activity, AdInfo adInfo, ViewGroup adContainer, AdLoadListener listener) {
        super(adInfo);
        // The item's icon-url string is parsed as a JSON config; for example
        // {"fetchAdTimeout":3000} gives 3000, while an empty, unparsable or keyless string leaves
        // 0.
        String ext = adInfo.getIconUrl();
        JSONObject jsonObject = null;
        if (!TextUtils.isEmpty(ext)) {
            try {
                jsonObject = new JSONObject(ext);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        int timeout = 0;
        if (null != jsonObject) {
            timeout = jsonObject.optInt("fetchAdTimeout");
        }
        Logger.info("ToSdk", "ATSplashAdWrap", "fetchAdTimeout", timeout);
        this.listener = listener;
        atSplashAd = new ATSplashAd(activity, getAdId(), null, new ATSplashAdListener() {
            @Override
            public void onAdLoaded(boolean b) {
                if (listener != null) {
                    listener.onLoaded(createResult());
                }
                if (adContainer != null) {
                    show(activity, adContainer);
                }
            }

            @Override
            public void onNoAdError(AdError adError) {
                if (listener != null) {
                    listener.onError(new ErrorInfo(1, String.valueOf(adError.getCode()), adError.getDesc()), createResult());
                }
            }

            @Override
            public void onAdShow(ATAdInfo atAdInfo) {
                // "10" is passed as the type here rather than the item's own ad type.
                AnyThinkAdLoader.getInstance().reportRequest("9000000041", "10", adItem, atAdInfo);
                if (listener != null) {
                    listener.onAdShow(AnyThinkAdLoader.getInstance().buildAdResult(adItem, atAdInfo));
                }
            }

            @Override
            public void onAdClick(ATAdInfo atAdInfo) {
                // Clicks are reported only; the listener hears no click event.
                AnyThinkAdLoader.getInstance().reportRequest("9000000042", "10", adItem, atAdInfo);
            }

            @Override
            public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {
                if (listener != null) {
                    // The dismiss record is built with null info, not with the ATAdInfo this event
                    // carries.
                    listener.onAdDismissed(createResult());
                }
            }

            @Override
            public void onAdTick(long l) {

            }
        }, timeout);
    }

    private AdRecord createResult() {
        return AnyThinkAdLoader.getInstance().buildAdResult(adItem, null);
    }

    @Override
    public void show(Activity activity, ViewGroup viewGroup) {
        // A null or finishing activity makes show return with no callback, so the listener hears
        // neither a show nor an error.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (isAvailable()) {
            atSplashAd.show(activity, viewGroup);
        } else {
            if (listener != null) {
                listener.onError(new ErrorInfo(1, String.valueOf(-9992), "ad not ready"), createResult());
            }
        }
    }

    @Override
    public boolean isAvailable() {
        // Readiness comes only from the platform; the one-hour age of AdModel is not used.
        return atSplashAd.isAdReady();
    }

    public void loadAd() {
        Map<String, Object> map = new HashMap<>();
        // Only positive values go into the extras; for example timeout 0 and slot type 640 give a
        // map holding just key_height=640, and an empty map is still set.
        if(adItem.getTimeout() > 0){
            map.put("key_width", adItem.getTimeout());
        }
        if(adItem.getSlotType() > 0){
            map.put("key_height", adItem.getSlotType());
        }
        atSplashAd.setLocalExtra(map);
        atSplashAd.loadAd();
        // The request is reported right after the load starts, before its outcome is known.
        AnyThinkAdLoader.getInstance().reportRequest("9000000038", "10", adItem, null);
    }
}
