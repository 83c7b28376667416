/*
 * Describes one ad event: source and platform ids, scene, format, position, entrance, trace ids,
 * eCPM and optional ad info from the ad SDK. The private fields are filled only by
 * AdRecordBuilder.build(), which copies every builder field. toString serializes the record to
 * JSON, keeping only non-empty strings, a positive ecpm and non-null ad info. A record with
 * nothing set therefore prints "{}".
 */
package app.ad;

import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class AdRecord {

    private String adTraceId;
    /**
     * 广告来源
     */
    private String adSource;
    /**
     * 广告来源的广告ID
     */
    private String adSourceAdId;
    /**
     * 广告平台
     */
    private String adPlatform;
    /**
     * 广告平台的广告位ID
     */
    private String adPlatformAdId;
    /**
     * 广告场景
     */
    private String adScene;
    /**
     * 广告格式
     */
    private String adFormat;
    /**
     * ATSDK广告信息
     */
    private ATAdInfo atAdInfo;
    /**
     * 广告位ID
     */
    private String adPosId;

    /**
     * 广告入口
     */
    private String adEntrance;

    /**
     * Defaults to 0, which toString treats as absent.
     */
    private double ecpm;

    private String callbackAdTraceId;


    public ATAdInfo getAtAdInfo() {
        return atAdInfo;
    }

    public String getAdSource() {
        return adSource;
    }

    public String getAdSourceAdId() {
        return adSourceAdId;
    }

    public double getEcpm() {
        return ecpm;
    }

    /**
     * A key is added only when its string is non-empty, so null and "" both leave it out. The set
     * of keys therefore varies from record to record.
     */
    @Override
    public String toString(){
        JSONObject json = new JSONObject();

        try {

            if (!TextUtils.isEmpty(adTraceId)) {
                json.put("adTraceId",adTraceId);
            }
            if (!TextUtils.isEmpty(adSource)) {
                json.put("adSource",adSource);
            }
            if (!TextUtils.isEmpty(adSourceAdId)) {
                json.put("adSourceAdId",adSourceAdId);
            }
            if (!TextUtils.isEmpty(adPlatform)) {
                json.put("adPlatform",adPlatform);
            }
            if (!TextUtils.isEmpty(adPlatformAdId)) {
                json.put("adPlatformAdId",adPlatformAdId);
            }
            if (!TextUtils.isEmpty(adScene)) {
                json.put("adScene",adScene);
            }
            if (!TextUtils.isEmpty(adPosId)) {
                json.put("adPosId",adPosId);
            }
            if (!TextUtils.isEmpty(adEntrance)) {
                json.put("adEntrance",adEntrance);
            }
            if (!TextUtils.isEmpty(callbackAdTraceId)) {
                json.put("callbackAdTraceId",callbackAdTraceId);
            }
            // Only positive values are written, so 0 and negatives are omitted. For example, ecpm
            // 1.5 yields "ecpm":1.5.
            if (ecpm > 0) {
                json.put("ecpm",ecpm);
            }
            // Written as the ad info object's own string form, a JSON string value rather than a
            // nested object.
            if (atAdInfo != null) {
                json.put("atAdInfo", atAdInfo.toString());
            }

        } catch (JSONException e) {
            // If put throws, for example because ecpm is positive infinity (which JSONObject
            // rejects), the keys added so far are kept and the remaining ones are skipped.
            e.printStackTrace();
        }
        return json.toString();
    }


    /**
     * Every setter returns this builder for chaining. Fields never set stay null, or 0 for ecpm.
     */
    public static class AdRecordBuilder {

        private String adTraceId;
        private String adSource;
        private String adSourceAdId;
        private String adPlatform;
        private String adPlatformAdId;
        private String adScene;
        private String adFormat;
        private ATAdInfo atAdInfo;
        private String adPosId;
        private double ecpm;

        private String adEntrance;
        private String callbackAdTraceId;

        public AdRecordBuilder setEcpm(double ecpm) {
            this.ecpm = ecpm;
            return this;
        }

        public AdRecordBuilder setAtAdInfo(ATAdInfo atAdInfo) {
            this.atAdInfo = atAdInfo;
            return this;
        }

        public AdRecordBuilder setAdEntrance(String adEntrance) {
            this.adEntrance = adEntrance;
            return this;
        }

        /**
         * Each call makes a fresh record, so the builder can be reused. Records built from the
         * same builder share the same atAdInfo reference.
         */
        public AdRecord build() {
            AdRecord adRecord = new AdRecord();
            adRecord.adSource = adSource;
            adRecord.adSourceAdId = adSourceAdId;
            adRecord.adPlatform = adPlatform;
            adRecord.adPlatformAdId = adPlatformAdId;
            adRecord.adScene = adScene;
            adRecord.adFormat = adFormat;
            adRecord.atAdInfo = atAdInfo;
            adRecord.adTraceId = adTraceId;
            adRecord.ecpm = ecpm;
            adRecord.adPosId = adPosId;
            adRecord.adEntrance = adEntrance;
            adRecord.callbackAdTraceId = callbackAdTraceId;
            return adRecord;
        }

        public AdRecordBuilder setAdPlatform(String adPlatform) {
            this.adPlatform = adPlatform;
            return this;
        }

        public AdRecordBuilder setAdPosId(String adPosId) {
            this.adPosId = adPosId;
            return this;
        }

        public AdRecordBuilder setAdScene(String adScene) {
            this.adScene = adScene;
            return this;
        }

        public AdRecordBuilder setAdFormat(String adFormat) {
            this.adFormat = adFormat;
            return this;
        }

        public AdRecordBuilder setAdSource(String adSource) {
            this.adSource = adSource;
            return this;
        }

        public AdRecordBuilder setAdSourceAdId(String adSourceAdId) {
            this.adSourceAdId = adSourceAdId;
            return this;
        }

        public AdRecordBuilder setAdTraceId(String adTraceId) {
            this.adTraceId = adTraceId;
            return this;
        }

        public AdRecordBuilder setCallbackAdTraceId(String callbackAdTraceId) {
            this.callbackAdTraceId = callbackAdTraceId;
            return this;
        }
    }


}
