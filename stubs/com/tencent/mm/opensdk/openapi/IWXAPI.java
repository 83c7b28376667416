// Stand-in for WeChat opensdk's IWXAPI (not the vendor's code): the API handle returned by WXAPIFactory.
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    /** Only SendAuth.Req is answered; other requests return false. */
    boolean sendReq(BaseReq req);

    /** Returns false, without calling the handler, when the intent carries no response. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
