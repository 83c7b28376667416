package app.api.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AppConfig {
    private String wxAppId;
    private String wxAppKey;
    private boolean noticeSw;
    private String noticeText;
    private int agreementSw = -1;
    private String agreementIntro;
    private String privacyAgreementUrl;
    private String serviceAgreementUrl;
    private boolean locationSw;
    private boolean multiRequest;

    public static AppConfig parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            AppConfig appConfig = new AppConfig();
            JSONObject o = new JSONObject(json);
            appConfig.setAppId(o.optString("appId"));
            appConfig.setCompanyName(o.optString("companyName"));
            appConfig.setContactAddress(o.optString("contactAddress"));
            appConfig.setCompanyName(o.optString("contactName"));
            appConfig.setContactTel(o.optString("contactTel"));
            appConfig.setProductName(o.optString("productName"));

            appConfig.setWxAppId(o.optString("wxAppId"));
            appConfig.setWxAppKey(o.optString("wxAppKey"));

            JSONObject jsonParam = o.optJSONObject("jsonParam");
            if (jsonParam != null) {
                JSONObject noticeCfg = jsonParam.optJSONObject("serviceSuspensionNotice");
                if (noticeCfg != null) {
                    appConfig.noticeSw = noticeCfg.optInt("noticeSw") == 1;
                    appConfig.noticeText = noticeCfg.optString("noticeText");
                }

                JSONObject agreementCfg = jsonParam.optJSONObject("agreementCfg");
                if (agreementCfg != null) {
                    appConfig.agreementSw = agreementCfg.optInt("agreementSw", -1);
                    appConfig.agreementIntro = agreementCfg.optString("agreementIntro");
                    appConfig.privacyAgreementUrl = agreementCfg.optString("privacyAgreementUrl");
                    appConfig.serviceAgreementUrl = agreementCfg.optString("serviceAgreementUrl");
                }

                JSONObject permissionCfg = jsonParam.optJSONObject("permissionCfg");
                if (permissionCfg != null) {
                    appConfig.locationSw = permissionCfg.optInt("locationSw") == 1;
                    appConfig.multiRequest = permissionCfg.optInt("multiRequest") == 1;
                }
            }

            return appConfig;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getAgreementIntro() {
        return agreementIntro;
    }

    public void setAppId(String appId) {
    }

    public int getAgreementSw() {
        return agreementSw;
    }

    public void setCompanyName(String companyName) {
    }

    public String getPrivacyAgreementUrl() {
        return privacyAgreementUrl;
    }

    public void setContactAddress(String contactAddress) {
    }

    public String getServiceAgreementUrl() {
        return serviceAgreementUrl;
    }

    public void setContactTel(String contactTel) {
    }

    public String getServiceSuspensionNoticeText() {
        return noticeText;
    }

    public void setProductName(String productName) {
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public void setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
    }

    public String getWxAppKey() {
        return wxAppKey;
    }

    public void setWxAppKey(String wxAppKey) {
        this.wxAppKey = wxAppKey;
    }

    public boolean isLocationSw() {
        return this.locationSw;
    }

    public boolean isMultiRequest() {
        return multiRequest;
    }

    public boolean isServiceSuspensionNotice() {
        return noticeSw;
    }
}
