package com.to.withdraw.activity.wechat;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import app.channel.AppConfigManager;
import app.sdk.data.tracker.AddressHolder;
import app.api.model.ApiClient;
import app.api.model.ResponseCallback;
import app.api.model.TrackEvent;
import app.util.Logger;
import tosdk.core.common.util.ToastUtil;
import tosdk.core.WithdrawSdk;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Entry point that hands the WeChat intent to the SDK and reports a bind failure to the login
 * manager, tracking and the one-shot message callback.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler, ResponseCallback<String> {
    private ProgressDialog progressDialog;

    private void dismissProgress() {
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    @Override
    public void onFailure(int errorCode, String message) {
        // The dialog is dismissed before finish so it is not left attached to a finishing window.
        dismissProgress();
        // This also cancels the login timer and clears the manager's listener, so it reports at
        // most once.
        WXLoginManager.getInstance().notifyLoginFailed(errorCode, message);
        finish();
        ToastUtil.show(message);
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
}
