/*
 * Fluent builder for a Umeng custom event. of sets the event id, param collects string attributes,
 * and report sends them through MobclickAgent with the application from ActivityTracker, only once
 * UmengAgent.initialized is true.
 */
package analytics;

import android.text.TextUtils;

import app.tracker.ActivityTracker;
import app.util.Logger;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class UmengEventBuilder {

    private Map<String, String> params = new HashMap<>();
    private String eventId;

    private UmengEventBuilder(String event){
        this.eventId = event;
    }

    public static UmengEventBuilder of(String event){
        return new UmengEventBuilder(event);
    }

    public UmengEventBuilder param(String key, String value){
        // A null or empty key or value is skipped silently, so param("a", null) leaves the map
        // unchanged.
        if(TextUtils.isEmpty(key) || TextUtils.isEmpty(value)){
            return this;
        }
        params.put(key, value);
        return this;
    }

    public void report(){
        if(!UmengAgent.initialized){
            Logger.warn("ToSdk","UMAgent","初始化未初始化或失败");
            return;
        }
        // With no params, the onEvent overload without a map is used.
        if(params.size() > 0){
            MobclickAgent.onEvent(ActivityTracker.getApplication(), eventId, params);
        } else {
            MobclickAgent.onEvent(ActivityTracker.getApplication(), eventId);
        }
        Logger.info("UMAgent", "上传统计：", eventId, params);
    }
}
