// Stand-in for WeChat opensdk's BaseResp (not the vendor's code): base type of responses given to IWXAPIEventHandler.onResp.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }

    public int errCode;

    /** Kind of response; SendAuth.Resp answers 1. */
    public abstract int getType();
}
