package app.sdk.common.api;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The days of the weekly phone-card sign-in, in order.
 */
public class SignInList {
    /**
     * Never null in a list that parse returns, but it may be empty.
     */
    public List<SignInItem> items;

    /**
     * Returns null when the text is empty or not a JSON array.
     */
    public static SignInList parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(json);
            SignInList list = new SignInList();
            list.items = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                // getJSONObject throws when an element is not an object. The whole list is then
                // dropped, not just that day.
                list.items.add(SignInItem.fromJson(array.getJSONObject(i)));
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
