package app.api.model;

import org.json.JSONObject;

/**
 * One ad source row of a scene in the ad scene config (getPayPlanScene). The rows are keyed b1..b11;
 * b5 of the first row names a scene to redirect to (read by AdConfigHelper).
 */
public class AdSourceItem {
    /**
     * The field names differ from what the fields hold. The getters' comments say what each b key
     * carries.
     */
    private String configId;
    private String type;
    private String platform;
    private String title;
    private String subTitle;
    private String desc;
    private String imageUrl;
    private String iconUrl;
    private String adId;
    private String backupAdId;

    /**
     * Missing keys read as empty strings, never null, so every getter returns "" for an absent
     * field. b5 is not read here.
     */
    public static AdSourceItem fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        AdSourceItem item = new AdSourceItem();
        item.configId = json.optString("b1");
        item.type = json.optString("b2");
        item.platform = json.optString("b3");
        item.title = json.optString("b4");
        item.subTitle = json.optString("b6");
        item.desc = json.optString("b7");
        item.imageUrl = json.optString("b8");
        item.iconUrl = json.optString("b9");
        item.adId = json.optString("b10");
        item.backupAdId = json.optString("b11");
        return item;
    }

    /** Ad config id. */
    public String getConfigId() {
        return configId;
    }

    /** "1" for a banner-type row. */
    public String getType() {
        return type;
    }

    /** Platform code: "1" AnyThink, "2" Pangle, "3" GDT, "5" Kuaishou, "7" TA; never null. */
    public String getPlatform() {
        return platform;
    }

    /** Platform placement id. */
    public String getTitle() {
        return title;
    }

    /** Placement id used after the first day. */
    public String getSubTitle() {
        return subTitle;
    }

    /** Platform app id. */
    public String getDesc() {
        return desc;
    }

    /** Platform app name. */
    public String getImageUrl() {
        return imageUrl;
    }

    /** JSON extras of the row (isFullScreenVideo, fetchAdTimeout). */
    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * Read from b10.
     */
    public String getAdId() {
        return adId;
    }

    /**
     * Read from b11.
     */
    public String getBackupAdId() {
        return backupAdId;
    }

    @Override
    public String toString() {
        // For logs: the config id, the platform and both placement ids.
        return "AdSourceItem{" + configId + ", platform=" + platform + ", " + title + "/" + subTitle + "}";
    }
}
