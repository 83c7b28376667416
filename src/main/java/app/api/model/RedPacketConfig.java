package app.api.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RedPacketConfig {

    public static RedPacketConfig parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject o = new JSONObject(json);
            RedPacketConfig redPacketConfig = new RedPacketConfig();
            redPacketConfig.setCurrentRedPacketSeq(o.optInt("currentRedPacketSeq"));
            redPacketConfig.setDocuments(o.optString("documents"));
            redPacketConfig.setFive(o.optInt("five"));
            redPacketConfig.setFour(o.optInt("four"));
            redPacketConfig.setGap(o.optInt("gap"));
            redPacketConfig.setOnce(o.optInt("once"));
            redPacketConfig.setProbability(o.optInt("probability"));
            redPacketConfig.setThere(o.optInt("there"));
            redPacketConfig.setTwo(o.optInt("two"));

            return redPacketConfig;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setCurrentRedPacketSeq(int currentRedPacketSeq) {
    }

    public void setDocuments(String documents) {
    }

    public void setFive(int five) {
    }

    public void setFour(int four) {
    }

    public void setGap(int gap) {
    }

    public void setOnce(int once) {
    }

    public void setProbability(int probability) {
    }

    public void setThere(int there) {
    }

    public void setTwo(int two) {
    }
}
