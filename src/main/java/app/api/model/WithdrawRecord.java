package app.api.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawRecord {

    private long applyTime;
    private int orderStatus;
    private String orderStatusName;
    private long finishedTime;
    private String income;
    private String orderId;

    public static WithdrawRecord fromJson(JSONObject recordJson) {
        if (recordJson == null) {
            return null;
        }
        WithdrawRecord withdrawRecord = new WithdrawRecord();
        withdrawRecord.setAppId(recordJson.optString("appId"));
        withdrawRecord.setApplyTime(recordJson.optLong("applyTime"));
        withdrawRecord.setCreatedDate(recordJson.optLong("createdDate"));
        withdrawRecord.setFailErrorMsg(recordJson.optString("failErrorMsg"));
        withdrawRecord.setFinishedTime(recordJson.optLong("finishedTime"));
        withdrawRecord.setGold(recordJson.optString("gold"));
        withdrawRecord.setIncome(recordJson.optString("income"));
        withdrawRecord.setOrderId(recordJson.optString("orderId"));
        withdrawRecord.setOrderStatus(recordJson.optInt("orderStatus"));
        withdrawRecord.setOrderStatusName(recordJson.optString("orderStatusName"));
        withdrawRecord.setSysUserId(recordJson.optString("sysUserId"));

        return withdrawRecord;
    }

    public static WithdrawRecord parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject o = new JSONObject(json);
            return fromJson(o);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public long getApplyTime() {
        return applyTime;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setApplyTime(long applyTime) {
        this.applyTime = applyTime;
    }

    public void setAppId(String appId) {
    }

    public long getFinishedTime() {
        return finishedTime;
    }

    public void setCreatedDate(long createdDate) {
    }

    public void setFailErrorMsg(String failErrorMsg) {
    }

    public String getIncome() {
        return income;
    }

    public void setFinishedTime(long finishedTime) {
        this.finishedTime = finishedTime;
    }

    public void setGold(String gold) {
    }

    public String getOrderId() {
        return orderId;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getOrderStatusName() {
        return orderStatusName;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public boolean isSuccess() {
        return this.orderStatus == 2;
    }

    public void setOrderStatusName(String orderStatusName) {
        this.orderStatusName = orderStatusName;
    }

    public void setSysUserId(String sysUserId) {
    }
}
