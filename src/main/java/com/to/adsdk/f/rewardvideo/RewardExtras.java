/*
 * Base for reward video wrappers: adds an abstract show to AdModel, plus a helper that builds a
 * JSON string from the app id and a trace id.
 */
package com.to.adsdk.f.rewardvideo;

import android.app.Activity;

import app.ad.reward.RewardVideoAdCallback;
import app.api.model.ApiClient;
import com.to.adsdk.AdInfo;
import com.to.adsdk.f.base.AdModel;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class RewardExtras extends AdModel {

    public RewardExtras(AdInfo adItem) {
        super(adItem);
    }

    public abstract void show(Activity activity, RewardVideoAdCallback listener);

    public static String buildTraceJson(String adTraceId) {
        JSONObject json = new JSONObject();
        // On a JSON error the exception is printed and the object built so far is returned; a null
        // trace id removes that key.
        try {
            json.put("appId", ApiClient.appId);
            json.put("adTraceId", adTraceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
