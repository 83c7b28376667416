/*
 * Static entry point for the withdraw feature. The host supplies a ConfigHolder, and getToken,
 * getCoinBalance and isLoggedIn forward to it, returning null, -1 and false when none is set.
 * updateLocation stores the coin text, icon and rate in static fields, reports all widgets, then
 * fetches withdraw info; getCoinText and getCoinDrawable read those fields with defaults. request
 * posts params to an API path and relays the string result or the error to a ResultListener.
 */
package tosdk.core;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;

import app.api.model.ApiClient;
import app.api.model.ResponseCallback;
import app.tracker.ActivityTracker;
import app.util.Logger;

import com.to.tosdk.R;

import java.util.Map;

import withdraw.widget.WidgetManager;
import withdraw.widget.WidgetReporter;

/**
 * 描述：用于对外提供一些功能，如提现，上报信息等等
 */
public class WithdrawSdk {

    /**
     * The JVM initialises InstanceHolder on first access, so the single instance is created lazily
     * and exactly once without explicit locking.
     */
    public static WithdrawSdk getInstance(){
        return WithdrawSdk.InstanceHolder.INSTANCE;
    }

    private WithdrawSdk() {
    }

    private static class InstanceHolder {
        private static final WithdrawSdk INSTANCE = new WithdrawSdk();
    }

    /**
     * Null until setConfig runs; the three static getters fall back to defaults while it is null.
     */
    private static ConfigHolder config;

    /**
     * The host's user: its token, coin balance and login, read by the withdraw screens.
     */
    public static void setConfig(ConfigHolder configHolder) {
        config = configHolder;
    }

    public static WidgetCallback callback;

    public static TextCallback messageCallback;
    
    
    public static String getToken(){
        if (config != null){
            return config.getToken();
        }
        return null;
    }
    
    public static int getCoinBalance(){
        if (config != null){
            return config.getCoinBalance();
        }
        // -1 tells callers that no config is set, as distinct from a real balance of 0.
        return -1;
    }

    public static boolean isLoggedIn(){
        if (config != null){
            return config.isLoggedIn();
        }
        return false;
    }

    /**
     * The three coin fields are static and shared. They are written first, so the report and fetch
     * calls that follow run after the new values are in place.
     */
    public void updateLocation(String text, int iconResId, float rate) {
        coinText = text;
        coinIconResId = iconResId;
        coinRate = rate;
        WidgetReporter.reportAll();
        Logger.info("ToSdk","requestLocation end");
        WidgetManager.getInstance().fetchWithdrawInfo();
    }

    public static Drawable getCoinDrawable() {
        // -1, and 0 (no resource, as before updateLocation), select the default coin icon. A
        // missing resource gives null.
        int resId = coinIconResId;
        if(resId == -1 || resId == 0){
            resId = R.drawable.to_ic_wd_coin;
        }
        try {
            return ContextCompat.getDrawable(ActivityTracker.getApplication(), resId);
        } catch (Resources.NotFoundException e){
            e.printStackTrace();
        }
        return null;
    }

    public static String getCoinText() {
        // Falls back to the default coin text while coinText is null or empty.
        if(TextUtils.isEmpty(coinText)){
            return ActivityTracker.getApplication().getString(R.string.to_wd_default_coin_text);
        }
        return coinText;
    }

    private static int coinIconResId;

    private static String coinText;

    /**
     * Stays 10000 until updateLocation supplies a rate.
     */
    public static float coinRate = 10000f;

    /**
     * The server's requestCode is passed on as onError's code; a null listener drops both
     * outcomes.
     */
    public void request(String path, Map<String, Object> params, final ResultListener listener) {
        ApiClient.postWithParams(path, params, new ResponseCallback<String>() {
            @Override
            public void onSuccess(int requestCode, String model) {
                handleSuccess(requestCode, model);
            }

            public void handleSuccess(int requestCode, String result) {
                if(listener != null){
                    listener.onSuccess(result);
                }
            }

            @Override
            public void onFailure(int requestCode, String errorMessage) {
                if(listener != null){
                    listener.onError(requestCode, errorMessage);
                }
            }
        });
    }

}
