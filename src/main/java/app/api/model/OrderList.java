package app.api.model;

import android.text.TextUtils;

import app.sdk.common.api.WithdrawItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderList {
    public List<WithdrawItem> items;

    public static OrderList parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            OrderList orderList = new OrderList();
            orderList.items = new ArrayList<>();
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject itemJson = array.optJSONObject(i);
                WithdrawItem orderItem = WithdrawItem.fromJson(itemJson);
                orderList.items.add(orderItem);
            }
            return orderList;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
