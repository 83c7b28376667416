package app.api.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecordList {
    public List<WithdrawRecord> items;

    public static RecordList parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            RecordList recordList = new RecordList();
            recordList.items = new ArrayList<>();
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject withdrawRecordJson = array.optJSONObject(i);
                WithdrawRecord withdrawRecord = WithdrawRecord.fromJson(withdrawRecordJson);
                recordList.items.add(withdrawRecord);
            }
            return recordList;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
