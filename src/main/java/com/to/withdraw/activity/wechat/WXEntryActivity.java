package com.to.withdraw.activity.wechat;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import app.channel.AppConfigManager;
import app.sdk.common.api.UserInfo;
import runtime.core.tracker.account.AddressHolder;
import app.api.model.ApiClient;
import app.api.model.ResponseCallback;
import app.api.model.TrackEvent;
import app.util.Logger;
import app.sdk.common.util.ToastUtils;
import tosdk.core.WithdrawSdk;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.to.tosdk.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry point that hands the WeChat intent to the SDK: binds the login code to the user on the
 * server (doBindUser) and reports a bind failure to the login manager, tracking and the one-shot
 * message callback.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler, ResponseCallback<String> {
    private ProgressDialog progressDialog;

    private void dismissProgress() {
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(int code, String data) {
        dismissProgress();
        // The server answers the user with the WeChat open id now bound, so the user counts as
        // logged in from here on.
        UserInfo userInfo = UserInfo.parse(data);
        if (userInfo != null) {
            AddressHolder.getInstance().setUserInfo(userInfo);
        }
        WXLoginManager.getInstance().notifyLoginSucceeded();
        ToastUtils.show(R.string.to_wd_wx_deal_success);
        finish();
    }

    @Override
    public void onFailure(int errorCode, String message) {
        // The dialog is dismissed before finish so it is not left attached to a finishing window.
        dismissProgress();
        // This also cancels the login timer and clears the manager's listener, so it reports at
        // most once.
        WXLoginManager.getInstance().notifyLoginFailed(errorCode, message);
        finish();
        ToastUtils.show(message);
        // The tracked event id depends on the error code.
        String eventId = 10040 == errorCode ? "1000000032" : 100004 == errorCode ? "1000000033" : "1000000044";
        TrackEvent.TrackEventBuilder builder = new TrackEvent.TrackEventBuilder();
        builder.setEventId(eventId);
        builder.setAction("err_do_bind_user");
        builder.setSlot2(message);
        TrackEvent networkEvent = builder.build();
        ApiClient.doDotAction(AddressHolder.getInstance().getAppUserId(), networkEvent, null);
        if(WithdrawSdk.messageCallback != null){
            WithdrawSdk.messageCallback.onMessage(message);
            // The message callback is cleared after one use, so a later failure does not deliver
            // to it again.
            WithdrawSdk.messageCallback = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        IWXAPI api = WXAPIFactory.createWXAPI(this, AppConfigManager.getAppId(), false);
        // handleIntent routes the request and response to this activity's onReq and onResp
        // handlers.
        api.handleIntent(getIntent(), this);
        Logger.debug("ToSdk", "ToWithdrawManager", "ToWXEntryActivity onCreate", this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.debug("ToSdk", "ToWithdrawManager", "ToWXEntryActivity onDestroy");

    }

    @Override
    public void onReq(BaseReq baseReq) {
        Logger.debug("ToSdk", "ToWithdrawManager", "onReq");
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Logger.debug("ToSdk", "ToWithdrawManager", "onResp", baseResp.errCode);
        // Only a granted login carries a code to bind; a refused or cancelled one ends the login.
        if (baseResp.errCode != BaseResp.ErrCode.ERR_OK || !(baseResp instanceof SendAuth.Resp)) {
            WXLoginManager.getInstance().notifyLoginFailed(baseResp.errCode, "微信授权失败");
            finish();
            return;
        }
        progressDialog = ProgressDialog.show(this, null, getString(R.string.to_wd_wx_dealing));
        Map<String, Object> params = new HashMap<>();
        params.put("code", ((SendAuth.Resp) baseResp).code);
        params.put("sysUserId", AddressHolder.getInstance().getUserId());
        ApiClient.postWithParams("doBindUser", params, this);
    }
}
