package app.sdk.common.api;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user as the server knows it (getSysUserInfo): the server user id, the bound WeChat open id,
 * the card and red-packet balances and the sign-in days.
 */
public class UserInfo {
    private String userId;
    private String openId;
    private double cardBalance;
    private double redPacketBalance;
    private int signInDays;

    /**
     * Returns null when the text is empty or not JSON.
     */
    public static UserInfo parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject o = new JSONObject(json);
            UserInfo info = new UserInfo();
            // Absent strings read as empty and absent numbers as 0, so a partial reply still
            // parses.
            info.userId = o.optString("userId");
            info.openId = o.optString("openId");
            info.cardBalance = o.optDouble("cardBalance", 0);
            info.redPacketBalance = o.optDouble("redPacketBalance", 0);
            info.signInDays = o.optInt("signInDays");
            return info;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getUserId() {
        return userId;
    }

    public String getOpenId() {
        return openId;
    }

    public double getCardBalance() {
        return cardBalance;
    }

    public double getRedPacketBalance() {
        return redPacketBalance;
    }

    public int getSignInDays() {
        return signInDays;
    }
}
