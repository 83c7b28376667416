package app.api.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderList {
    public List<OrderItem> items;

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
                OrderItem orderItem = OrderItem.fromJson(itemJson);
                orderList.items.add(orderItem);
            }
            return orderList;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
