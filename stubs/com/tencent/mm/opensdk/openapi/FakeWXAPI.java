// Stand-in for WeChat opensdk's IWXAPI implementation (not the vendor's code): WeChat counts as installed
// when the package manager knows com.tencent.mm; a login request is answered locally by starting the
// host's <package>.wxapi.WXEntryActivity with a successful SendAuth response.
package com.tencent.mm.opensdk.openapi;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.UUID;

final class FakeWXAPI implements IWXAPI {
    private static final String EXTRA_TYPE = "standin_wx_resp_type";
    private static final String EXTRA_ERR_CODE = "standin_wx_resp_err_code";
    private static final String EXTRA_CODE = "standin_wx_resp_code";
    private static final String EXTRA_STATE = "standin_wx_resp_state";
    private static final int TYPE_SEND_AUTH = 1;
    private static final String WX_PACKAGE = "com.tencent.mm";

    private final Context context;
    private volatile String appId;

    FakeWXAPI(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    @Override
    public boolean registerApp(String appId) {
        this.appId = appId;
        return true;
    }

    @Override
    public boolean isWXAppInstalled() {
        try {
            context.getPackageManager().getPackageInfo(WX_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Unlike the opensdk, which hands the request to the WeChat app and reports the user's answer
     * later, this stub never contacts WeChat: it returns false for anything but SendAuth.Req, and
     * otherwise starts the host's WXEntryActivity at once with ERR_OK, a random code and the
     * request's state.
     */
    @Override
    public boolean sendReq(BaseReq req) {
        if (!(req instanceof SendAuth.Req) || context == null) {
            return false;
        }
        SendAuth.Req auth = (SendAuth.Req) req;
        String pkg = context.getPackageName();
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(pkg, pkg + ".wxapi.WXEntryActivity"));
        intent.putExtra(EXTRA_TYPE, TYPE_SEND_AUTH);
        intent.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
        intent.putExtra(EXTRA_CODE, "code-" + UUID.randomUUID().toString().substring(0, 8));
        intent.putExtra(EXTRA_STATE, auth.state);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || handler == null
                || intent.getIntExtra(EXTRA_TYPE, 0) != TYPE_SEND_AUTH) {
            return false;
        }
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
        resp.code = intent.getStringExtra(EXTRA_CODE);
        resp.state = intent.getStringExtra(EXTRA_STATE);
        handler.onResp(resp);
        return true;
    }
}
