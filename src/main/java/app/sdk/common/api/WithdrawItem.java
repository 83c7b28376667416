/*
 * Holds one withdraw option parsed from a JSON object by fromJson; after parsing, the fields are
 * only read through getters. Each key is read with an opt method, so a missing key yields an empty
 * string, 0 or false instead of throwing.
 */
package app.sdk.common.api;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One withdraw option from the server's lists (getWithdrawConfigList): its amount, state and the
 * conditions it needs.
 */
public class WithdrawItem implements Serializable {
    private String id;
    private String amount;
    /** 0 open, 2 done, else under review. */
    private int status;
    private String activityId;
    private int signInLimit;
    private int levelLimit;
    /** Withdrawals left; below 0 hides the count. */
    private int limitLeft;
    private int days;
    private int target;
    /** 1 needs a level, 2 needs activity. */
    private int type;
    private String taskCode;
    private int levelTarget;
    /** 3 needs no server check. */
    private int state;
    private boolean playTask;
    private String errorMessage;
    private String limitsText;
    private int withdrawId;

    public static WithdrawItem fromJson(JSONObject o) {
        WithdrawItem item = new WithdrawItem();
        // A null object yields an empty item rather than null, so callers need no null check, but
        // that item's strings are null rather than empty.
        if (o == null) {
            return item;
        }
        item.id = o.optString("id");
        // The amount is kept as text; optString also turns a JSON number into text, so 10 becomes
        // "10" and 0.5 becomes "0.5".
        item.amount = o.optString("amount");
        item.status = o.optInt("status");
        item.activityId = o.optString("activityId");
        item.signInLimit = o.optInt("signInLimit");
        item.levelLimit = o.optInt("levelLimit");
        // This is the only field with a non-zero default: a missing key gives -1, which hides the
        // count under the field's rule.
        item.limitLeft = o.optInt("limitLeft", -1);
        item.days = o.optInt("days");
        item.target = o.optInt("target");
        item.type = o.optInt("type");
        item.taskCode = o.optString("taskCode");
        item.levelTarget = o.optInt("levelTarget");
        item.state = o.optInt("state");
        // optBoolean accepts true or the string "true" in any case; anything else, including a
        // missing key, gives false.
        item.playTask = o.optBoolean("playTask");
        item.errorMessage = o.optString("errorMessage");
        item.limitsText = o.optString("limitsText");
        item.withdrawId = o.optInt("withdrawId");
        return item;
    }

    public String getId() {
        return id;
    }

    public String getAmount() {
        return amount;
    }

    public int getStatus() {
        return status;
    }

    public String getActivityId() {
        return activityId;
    }

    public int getSignInLimit() {
        return signInLimit;
    }

    public int getLevelLimit() {
        return levelLimit;
    }

    public int getLimitLeft() {
        return limitLeft;
    }

    public int getDays() {
        return days;
    }

    public int getTarget() {
        return target;
    }

    public int getType() {
        return type;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public int getLevelTarget() {
        return levelTarget;
    }

    public int getState() {
        return state;
    }

    public boolean isPlayTask() {
        return playTask;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getLimitsText() {
        return limitsText;
    }

    public int getWithdrawId() {
        return withdrawId;
    }
}
