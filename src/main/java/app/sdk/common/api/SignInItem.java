package app.sdk.common.api;

import org.json.JSONObject;

/**
 * One day of the weekly phone-card sign-in (getListPayCostConfig): its id, its award and whether it
 * is still open.
 */
public class SignInItem {
    private String signInId;
    private double amount;
    /** 1 not signed in yet, else signed in. */
    private int status;

    public static SignInItem fromJson(JSONObject o) {
        SignInItem item = new SignInItem();
        item.signInId = o.optString("signInId");
        // A missing or non-numeric amount reads as 0. A missing status also reads as 0, which
        // counts as signed in.
        item.amount = o.optDouble("amount", 0);
        item.status = o.optInt("status");
        return item;
    }

    public String getSignInId() {
        return signInId;
    }

    public double getAmount() {
        return amount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
