// Stand-in for WeChat opensdk's BaseReq (not the vendor's code): base type of requests passed to IWXAPI.sendReq.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
