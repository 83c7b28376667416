package app.api.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawOrder implements Parcelable {

    private int poll;
    private String orderId;
    private int pollNum;
    private String income;
    private long applyTime;
    private int orderStatus;
    private String orderStatusName;

    public WithdrawOrder() {
    }

    public static WithdrawOrder parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject o = new JSONObject(json);
            WithdrawOrder withdrawOrder = new WithdrawOrder();
            withdrawOrder.setPoll(o.optInt("isPoll"));
            withdrawOrder.setOrderId(o.optString("orderId"));
            withdrawOrder.setPollNum(o.optInt("pollNum"));
            withdrawOrder.setIncome(o.optString("income"));
            withdrawOrder.setApplyTime(o.optLong("applyTime"));
            withdrawOrder.setOrderStatus(o.optInt("orderStatus"));
            withdrawOrder.setOrderStatusName(o.optString("orderStatusName"));
            return withdrawOrder;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public long getApplyTime() {
        return applyTime;
    }

    public void setPoll(int poll) {
        this.poll = poll;
    }

    public void setApplyTime(long applyTime) {
        this.applyTime = applyTime;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getIncome() {
        return income;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setPollNum(int pollNum) {
        this.pollNum = pollNum;
    }

    public void setOrderStatusName(String orderStatusName) {
        this.orderStatusName = orderStatusName;
    }

    public int getPollNum() {
        return pollNum;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isPoll() {
        return this.poll == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.poll);
        dest.writeString(this.orderId);
        dest.writeInt(this.pollNum);
        dest.writeString(this.income);
        dest.writeLong(this.applyTime);
        dest.writeInt(this.orderStatus);
        dest.writeString(this.orderStatusName);
    }

    protected WithdrawOrder(Parcel in) {
        this.poll = in.readInt();
        this.orderId = in.readString();
        this.pollNum = in.readInt();
        this.income = in.readString();
        this.applyTime = in.readLong();
        this.orderStatus = in.readInt();
        this.orderStatusName = in.readString();
    }

    public static final Parcelable.Creator<WithdrawOrder> CREATOR = new Parcelable.Creator<WithdrawOrder>() {
        @Override
        public WithdrawOrder createFromParcel(Parcel source) {
            return new WithdrawOrder(source);
        }

        @Override
        public WithdrawOrder[] newArray(int size) {
            return new WithdrawOrder[size];
        }
    };
}
