package runtime.core.tracker.account;

import android.text.TextUtils;

import app.api.model.ApiClient;
import app.sdk.common.api.UserInfo;

/**
 * Holds the signed-in user as the server last described it (getSysUserInfo), and answers the ids
 * the requests need.
 */
public class AddressHolder {
    private static final AddressHolder INSTANCE = new AddressHolder();

    /**
     * The info is written from request callbacks and read from the UI. Each getter copies it to a
     * local first, so the null check and the read see the same object.
     */
    private volatile UserInfo userInfo;

    public static AddressHolder getInstance() {
        return INSTANCE;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /** The server's user id (sysUserId), or "" before the user info arrives. */
    public String getUserId() {
        UserInfo info = userInfo;
        // An empty string is returned, never null, so request builders can pass it as is.
        return info != null && info.getUserId() != null ? info.getUserId() : "";
    }

    public String getAppId() {
        return ApiClient.appId;
    }

    public String getAppUserId() {
        return ApiClient.getAppUserId();
    }

    /** Logged in once the user has bound a WeChat account. */
    public boolean isLoggedIn() {
        UserInfo info = userInfo;
        return info != null && !TextUtils.isEmpty(info.getOpenId());
    }

    public int getSignInDays() {
        UserInfo info = userInfo;
        // Before the info loads, the sign-in days and the balances read as 0.
        return info != null ? info.getSignInDays() : 0;
    }

    public double getCardBalance() {
        UserInfo info = userInfo;
        return info != null ? info.getCardBalance() : 0;
    }

    public double getRedPacketBalance() {
        UserInfo info = userInfo;
        return info != null ? info.getRedPacketBalance() : 0;
    }
}
