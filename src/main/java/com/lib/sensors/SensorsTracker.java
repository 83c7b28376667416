/*
 * Collects analytics events as JSON in memory, in arrival order, and logs each one. Every event
 * merges the super properties with its own properties, and the event's own keys win when names
 * clash. In the shown code the only super property is the IMEI, added once setUserIMEIParam runs.
 * trackAdEvent maps a channel code in a RemoteConfig to one of four ad event names, builds an ad
 * dot from the config's fields and passes it through trackEvent. One shared instance serves all
 * callers; trackEvent and getEvents synchronize on it.
 */
package com.lib.sensors;

import android.text.TextUtils;

import com.to.tosdk.RemoteConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.tracker.ActivityTracker;
import app.util.DeviceInfo;
import app.util.Logger;

/**
 * The SDK's behaviour analytics: events with their properties and the user's common properties,
 * kept in order in memory and written to the log.
 */
public class SensorsTracker {
    private static final SensorsTracker INSTANCE = new SensorsTracker();

    /**
     * Properties merged into every event tracked after they are set.
     */
    private final JSONObject superProperties = new JSONObject();
    private final List<JSONObject> events = new ArrayList<>();

    public static SensorsTracker getInstance() {
        return INSTANCE;
    }

    /** Adds the device's IMEI to the properties of every later event. */
    public void setUserIMEIParam() {
        try {
            // A second call overwrites the stored IMEI; an empty string is stored when the IMEI
            // can't be read.
            superProperties.put(SensorsProperties.IMEI, DeviceInfo.getImei(ActivityTracker.getApplication()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public synchronized void trackEvent(String eventName, JSONObject properties) {
        try {
            JSONObject event = new JSONObject();
            // Copied through toString so that per-event keys never land in the shared
            // superProperties.
            JSONObject all = new JSONObject(superProperties.toString());
            if (properties != null) {
                for (Iterator<String> it = properties.keys(); it.hasNext(); ) {
                    String key = it.next();
                    // An event property overwrites a super property of the same key, so an event
                    // carrying its own IMEI key replaces the common value.
                    all.put(key, properties.opt(key));
                }
            }
            event.put("event", eventName);
            // Wall-clock milliseconds at the moment of tracking.
            event.put("time", System.currentTimeMillis());
            event.put("properties", all);
            events.add(event);
            Logger.debug("SensorsTracker", event);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Request, response, exposure and click events of an ad; other ad events are not tracked. */
    public void trackAdEvent(RemoteConfig config) {
        String eventName;
        // A null channel is treated as an empty string, so it falls to the default branch and is
        // dropped.
        switch (config.getChannel() == null ? "" : config.getChannel()) {
            case "9000000038":
                eventName = SensorsEvent.AD_REQUEST;
                break;
            case "9000000039":
            // Both of these codes are responses; 9000000040 is the one marked failed below.
            case "9000000040":
                eventName = SensorsEvent.AD_RESPONSE;
                break;
            case "9000000041":
                eventName = SensorsEvent.AD_EXPOSURE;
                break;
            case "9000000042":
                eventName = SensorsEvent.AD_CLICK;
                break;
            default:
                // Any other channel tracks nothing.
                return;
        }
        // Only the 9000000040 response counts as failed; requests, exposures and clicks are all
        // marked as succeeded.
        boolean failed = "9000000040".equals(config.getChannel());
        // The error detail is set only on failure, as extra and token joined by "/", so extra "a"
        // and token "b" give "a/b".
        SaAdDotBuilder.SaAdDot dot = new SaAdDotBuilder().eventName(eventName)
                .isSucceed(!failed)
                .adPlatform(config.getAdSlot())
                .adId(config.getAdUnit())
                .adIdThird(config.getDeviceKey())
                .adTraceId(config.getAppId())
                .adPrice(config.getRetryCount())
                .adIndex(config.getMaxCount())
                .adPosPlan(config.getPackageName())
                .adPosSceneName(config.getRegion())
                .adPosType(config.getVersion())
                .adFillingTime(config.getTimeoutMs())
                .errorDetail(failed ? config.getExtra() + "/" + config.getToken() : null)
                .build();
        // Goes through trackEvent, so the super properties are merged into the ad event too.
        trackEvent(dot.getEventName(), toProperties(dot));
    }

    private static JSONObject toProperties(SaAdDotBuilder.SaAdDot dot) {
        JSONObject o = new JSONObject();
        try {
            // A field holding a null object is left out, because JSONObject.put removes a key when
            // it is given null.
            o.put(SensorsProperties.AD_IS_SUCCEED, dot.isSucceed);
            o.put(SensorsProperties.AD_PLATFORM, dot.adPlatform);
            o.put(SensorsProperties.AD_ID, dot.adId);
            o.put(SensorsProperties.AD_ID_THIRD, dot.adIdThird);
            o.put(SensorsProperties.AD_TRACE_ID, dot.adTraceId);
            o.put(SensorsProperties.AD_PRICE, dot.adPrice);
            o.put(SensorsProperties.AD_INDEX, dot.adIndex);
            o.put(SensorsProperties.AD_POSITION_PLAN, dot.adPosPlan);
            o.put(SensorsProperties.AD_POSITION_SCENE_NAME, dot.adPosSceneName);
            o.put(SensorsProperties.AD_POSITION_TYPE, dot.adPosType);
            o.put(SensorsProperties.AD_FILLING_TIME, dot.adFillingTime);
            // The error detail is added only when it is non-empty, so successful ad events carry
            // no such key.
            if (!TextUtils.isEmpty(dot.errorDetail)) {
                o.put(SensorsProperties.AD_ERROR_DETAIL, dot.errorDetail);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return o;
    }

    /** The events tracked so far, oldest first. */
    public synchronized List<JSONObject> getEvents() {
        // Returns a copied, unmodifiable snapshot, so callers can iterate it while tracking goes
        // on.
        return Collections.unmodifiableList(new ArrayList<>(events));
    }
}
