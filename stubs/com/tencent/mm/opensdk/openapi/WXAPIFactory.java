// Stand-in for WeChat opensdk's WXAPIFactory (not the vendor's code): creates the local fake IWXAPI.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

public final class WXAPIFactory {
    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        // checkSignature is ignored here, unlike in WeChat's SDK.
        return new FakeWXAPI(context, appId);
    }
}
