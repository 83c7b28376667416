package com.to.withdraw.activity.wechat;

import android.content.Context;
import android.os.CountDownTimer;

import app.channel.AppConfigManager;
import app.sdk.common.util.ToastUtils;
import app.util.Logger;
import tosdk.core.ErrorListener;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.to.tosdk.R;

/**
 * Process-wide singleton holding the pending login listener and its timer.
 */
public class WXLoginManager {
    /** A login that has no answer after this long fails. */
    private static final long LOGIN_TIMEOUT_MILLIS = 60 * 1000L;

    private ErrorListener listener;
    private CountDownTimer timer;

    private WXLoginManager(){}

    private void cancelTimer() {
        if(timer != null){
            timer.cancel();
            timer = null;
        }
    }

    /**
     * The holder class creates the instance lazily on the first getInstance call, and class
     * initialization makes that thread-safe.
     */
    private static class InstanceHolder {
        private static final WXLoginManager INSTANCE = new WXLoginManager();
    }

    public static WXLoginManager getInstance(){
        return InstanceHolder.INSTANCE;
    }

    /**
     * Asks WeChat for a login code; WXEntryActivity receives it and binds it to the user. The
     * listener hears the login fail, or time out when no answer comes in time.
     */
    public void login(Context context, ErrorListener errorListener) {
        cancelTimer();
        listener = errorListener;
        IWXAPI api = WXAPIFactory.createWXAPI(context, AppConfigManager.getAppId(), false);
        if (!api.isWXAppInstalled()) {
            String message = context.getString(R.string.to_wd_wx_not_install);
            ToastUtils.show(message);
            notifyLoginFailed(-1, message);
            return;
        }
        api.registerApp(AppConfigManager.getAppId());
        timer = new CountDownTimer(LOGIN_TIMEOUT_MILLIS, LOGIN_TIMEOUT_MILLIS) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                notifyLoginFailed(-1, "微信登录超时");
            }
        };
        timer.start();
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "tosdk_wx_login";
        api.sendReq(req);
    }

    /** The code is bound: the timer stops and the listener is dropped. */
    public void notifyLoginSucceeded() {
        cancelTimer();
        listener = null;
    }

    /**
     * Cancels the timer first so a pending timeout cannot fire after failure is reported. The
     * listener is nulled after use, so repeated calls report once.
     */
    public void notifyLoginFailed(int errorCode, String message) {
        cancelTimer();
        if(listener != null){
            Logger.debug("ToSdk", "ToWXEntryManager", "onWxLoginFailed", errorCode, message);
            listener.onError(errorCode, message);
            listener = null;
        }
    }

}
