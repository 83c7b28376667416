// Stand-in for the SDK's server (not the real one): the user and wallet endpoints of ToServer, over
// the users it keeps in memory.
package server;

import org.json.JSONObject;

class WalletApi {
    private final ToServer server;

    WalletApi(ToServer server) {
        this.server = server;
    }

    /** The answer of a wallet endpoint, a ToServer.Failure, or null for an api it doesn't know. */
    Object handle(String api, JSONObject param) throws Exception {
        JSONObject user = server.user(param);
        switch (api) {
            case "getSysUserInfo":
                return userInfo(user);
            default:
                return null;
        }
    }

    /** The user as UserInfo reads it. */
    static JSONObject userInfo(JSONObject user) throws Exception {
        return new JSONObject()
                .put("userId", String.valueOf(user.getLong("userId")))
                .put("openId", user.optString("openId"))
                .put("cardBalance", user.optDouble("cardBalance", 0))
                .put("redPacketBalance", user.optDouble("redPacketBalance", 0))
                .put("signInDays", user.optInt("signInDays"));
    }
}
