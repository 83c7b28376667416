// Stand-in for WeChat opensdk's SendAuth (not the vendor's code): the login request and its response.
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class SendAuth {
    private SendAuth() {
    }

    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    public static class Resp extends BaseResp {
        /** Authorization code to exchange on the server. */
        public String code;
        public String state;

        @Override
        public int getType() {
            return 1;
        }
    }
}
