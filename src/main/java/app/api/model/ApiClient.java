package app.api.model;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONException;
import org.json.JSONObject;

import app.channel.AdConfigHelper;
import app.channel.AppConfigManager;
import app.channel.LocationTracker;
import app.tracker.ActivityTracker;
import runtime.core.tracker.account.AddressHolder;
import app.util.DeviceInfo;
import app.util.NetworkInfo;
import app.util.SpStore;
import app.util.XorCipher;
import com.to.tosdk.ChannelManager;
import com.to.tosdk.statement.AppStatementHelper;
import core.common.base.util.ScreenInfo;

public class ApiClient {

   private static String apiUrl;
   private static String baseUrl;
   private static boolean fetchingUserInfo;
   private static final String apiPath = XorCipher.decrypt("");
   private static final String debugBaseUrl = XorCipher.decrypt("");
   private static final String testBaseUrl = XorCipher.decrypt("");
   private static final String prodBaseUrl = XorCipher.decrypt("");
   private static final String debugSignKey = XorCipher.decrypt("");
   private static final String prodSignKey = XorCipher.decrypt("");
   private static final HostnameVerifier platformHostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
   public static String appId;
   public static String channel;
   public static String signKey;
   public static int envType;
   private static String appUserId;
   private static long userId;
   public static int bindingUser;
   public static int userStatus;
   public static String oaid;

   // Requests made before the trace id is known wait here.
   private static LinkedList<HttpClient.RequestTask> pendingQueue = new LinkedList();

   // Validates certificates against the platform's default trust store.
   public static class PlatformTrustManager implements X509TrustManager {
      private final X509TrustManager platformManager = findPlatformManager();

      private static X509TrustManager findPlatformManager() {
         try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
               if (manager instanceof X509TrustManager) {
                  return (X509TrustManager) manager;
               }
            }
         } catch (GeneralSecurityException e) {
            e.printStackTrace();
         }
         return null;
      }

      @Override
      public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
         if (platformManager == null) {
            throw new CertificateException("No trust manager available");
         }
         platformManager.checkClientTrusted(chain, authType);
      }

      @Override
      public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
         if (platformManager == null) {
            throw new CertificateException("No trust manager available");
         }
         platformManager.checkServerTrusted(chain, authType);
      }

      @Override
      public X509Certificate[] getAcceptedIssuers() {
         return platformManager != null ? platformManager.getAcceptedIssuers() : new X509Certificate[0];
      }
   }

   public static void addDrawChange(int activityId, ResponseCallback<String> callback) {
      Map<String, Object> params = new HashMap();
      params.put("activityId", activityId);
      params.put("appId", appId);
      params.put("appUserId", getAppUserId());
      params.put("changeType", 1);
      post(apiUrl, "draw/addChange", params, callback);
   }

   public static void callbackEvent(String eventName, ResponseCallback<String> callback) {
      Application app = ActivityTracker.getApplication();
      Map<String, Object> params = new HashMap();
      params.put("appId", appId);
      params.put("appUserId", getAppUserId());
      params.put("appVersion", String.valueOf(DeviceInfo.getVersionCode(app)));
      params.put("channel", channel);
      params.put("imei", DeviceInfo.getImei(app));
      params.put("mac", DeviceInfo.getMacAddress(app));
      params.put("oaid", oaid);
      params.put("sdkVersionCode", 513);
      params.put("eventName", eventName);
      post(apiUrl, "callbackEvent", params, callback);
   }

   public static void checkAdAbnormalUser(ResponseCallback<String> callback) {
      Application app = ActivityTracker.getApplication();
      Map<String, Object> params = new HashMap();
      params.put("appId", appId);
      params.put("appUserId", getAppUserId());
      params.put("appVersion", String.valueOf(DeviceInfo.getVersionCode(app)));
      params.put("channel", channel);
      params.put("imei", DeviceInfo.getImei(app));
      params.put("mac", DeviceInfo.getMacAddress(app));
      params.put("oaid", oaid);
      params.put("sdkVersionCode", 513);
      post(apiUrl, "checkAdAbnormalUser", params, callback);
   }

   public static void checkUserRisk(String deviceToken, ResponseCallback<String> callback) {
      Application app = ActivityTracker.getApplication();
      Map<String, Object> params = new HashMap();
      params.put("appId", appId);
      params.put("deviceToken", deviceToken);
      params.put("appUserId", getAppUserId());
      params.put("appVersion", String.valueOf(DeviceInfo.getVersionCode(app)));
      params.put("channel", channel);
      params.put("imei", DeviceInfo.getImei(app));
      params.put("mac", DeviceInfo.getMacAddress(app));
      params.put("oaid", oaid);
      params.put("sdkVersionCode", 513);
      post(apiUrl, "checkUserRiskStatus", params, new ResponseCallback<String>() {
         @Override
         public void onSuccess(int code, String data) {
            try {
               JSONObject obj = new JSONObject(data);
               userStatus = obj.optInt("userStatus");
            } catch (JSONException e) {
               e.printStackTrace();
            }

            if (callback != null) {
               callback.onSuccess(code, data);
            }

         }

         @Override
         public void onFailure(int code, String msg) {
            if (callback != null) {
               callback.onFailure(code, msg);
            }

         }
      });
   }

   public static void doCheckIn(String targetAppId, String sysUserId, String awardValue, String id, int typeValue, ResponseCallback<String> callback) {
      Map<String, Object> params = new HashMap();
      params.put("appId", targetAppId);
      params.put("appUserId", getAppUserId());
      params.put("awardValue", awardValue);
      params.put("sysUserId", sysUserId);
      params.put("id", id);
      params.put("typeValue", typeValue);
      post(apiUrl, "doCheckIn", params, callback);
   }

   public static void doCommonLoginHis(ResponseCallback<String> callback) {
      String sysUserId = "";
      if (AddressHolder.getInstance().getUserInfo() != null) {
         sysUserId = AddressHolder.getInstance().getUserInfo().getUserId();
      }

      Double latitude = LocationTracker.getInstance().getLatitude();
      Double longitude = LocationTracker.getInstance().getLongitude();
      String province = LocationTracker.getInstance().getAdminArea();
      String city = LocationTracker.getInstance().getCity();
      String locality = LocationTracker.getInstance().getAddressLine();
      Context context = ActivityTracker.getApplication();
      Map<String, Object> params = new HashMap();
      params.put("androidID", DeviceInfo.getAndroidId(context));
      params.put("appId", appId);
      params.put("appUserId", getAppUserId());
      params.put("installedList", "no_need");
      params.put("isRoot", DeviceInfo.isRooted() ? "1" : "0");
      params.put("sysUserId", sysUserId);
      params.put("traceId", HttpClient.traceId);
      params.put("appPackageName", context.getPackageName());
      params.put("appReqType", "android");
      params.put("appVersion", String.valueOf(DeviceInfo.getVersionCode(context)));
      params.put("appVersionName", DeviceInfo.getVersionName(context));
      params.put("channel", channel);
      params.put("city", city);
      params.put("highScreen", String.valueOf(ScreenInfo.screenHeight));
      params.put("imei", DeviceInfo.getImei(context));
      params.put("internetType", NetworkInfo.getNetworkType(context));
      params.put("latitude", latitude);
      params.put("longitude", longitude);
      String mac = DeviceInfo.getMacAddress(context);
      params.put("mac", mac);
      params.put("phoneBrand", Build.BRAND);
      params.put("phoneModel", Build.MODEL);
      params.put("position", locality);
      params.put("province", province);
      params.put("sdkVersionCode", 513);
      params.put("sdkVersionName", "withdraw_5.1.3_7332");
      params.put("systemLang", DeviceInfo.getSystemLang());
      params.put("systemVersion", DeviceInfo.getSystemVersion());
      params.put("wideScreen", String.valueOf(ScreenInfo.screenWidth));
      params.put("wifiMac", mac);
      String ip = NetworkInfo.getIp(context);
      if (!TextUtils.isEmpty(ip)) {
         params.put("ip", ip);
      }

      String wifiName = DeviceInfo.getWifiName(context);
      if (!TextUtils.isEmpty(wifiName)) {
         params.put("wifiName", wifiName);
      }

      post(apiUrl, "doCommonLoginHis", params, callback);
   }

   public static void doDelBindUser(ResponseCallback<String> callback) {
      if (isProdEnv()) {
         if (callback != null) {
            callback.onFailure(-1, "正式环境不允许调用!");
         }

      } else {
         Map<String, Object> params = new HashMap();
         params.put("appId", appId);
         params.put("appUserId", getAppUserId());
         post(apiUrl, "doDelBindUser", params, callback);
      }
   }

   public static void doDraw(int activityId, boolean playVideo, ResponseCallback<String> callback) {
      Map<String, Object> params = new HashMap();
      params.put("activityId", activityId);
      params.put("appId", appId);
      params.put("appUserId", getAppUserId());
      params.put("adDraw", playVideo);
      post(apiUrl, "draw/doDraw", params, callback);
   }

   public static void doDotAction(String sysUserId, TrackEvent event, ResponseCallback<String> callback) {
      Context context = ActivityTracker.getApplication();
      Map<String, Object> params = new HashMap();
      params.put("appId", appId);
      params.put("appReqType", "android");
      params.put("mac", DeviceInfo.getMacAddress(context));
      params.put("appUserId", getAppUserId());
      params.put("cip", NetworkInfo.getIp(context));
      params.put("cliTimestamp", String.valueOf(System.currentTimeMillis()));
      params.put("deviceId", DeviceInfo.getAndroidId(context));
      params.put("traceId", HttpClient.traceId);
      params.put("appPackageName", context.getPackageName());
      params.put("appVersion", String.valueOf(DeviceInfo.getVersionCode(context)));
      params.put("appVersionName", DeviceInfo.getVersionName(context));
      params.put("channel", channel);
      params.put("oaid", oaid);
      params.put("imei", DeviceInfo.getImei(context));
      params.put("sdkVersionCode", 513);
      params.put("sdkVersionName", "withdraw_5.1.3_7332");
      params.put("sysUserId", sysUserId);
      params.put("internetType", NetworkInfo.getNetworkType(context));
      if (event != null) {
         Map<String, Object> paramsPlus = event.toMap();
         params.putAll(paramsPlus);
      }

      post(apiUrl, "doDotAction", params, callback);
   }

   public static void doFeedbackInfo(String sysUserId, String feedBackType, String phoneMsg, String questionStr, String imgUrl, ResponseCallback<String> callback) {
      Application app = ActivityTracker.getApplication();
      Map<String, Object> params = new HashMap();
      params.put("appId", appId);
      params.put("appUserId", getAppUserId());
      params.put("sysUserId", sysUserId);
      params.put("feedBackType", feedBackType);
      params.put("phoneMsg", phoneMsg);
      params.put("questionStr", questionStr);
      params.put("appVersion", String.valueOf(DeviceInfo.getVersionCode(app)));
      params.put("sdkVersionName", "withdraw_5.1.3_7332");
      params.put("imgUrl", imgUrl);
      post(apiUrl, "doFeedbackInfo", params, callback);
   }

   public static void doUpdateCheckIn(ResponseCallback<String> callback) {
      if (isProdEnv()) {
         if (callback != null) {
            callback.onFailure(-1, "正式环境不允许调用!");
         }

      } else {
         Map<String, Object> params = new HashMap();
         params.put("appUserId", getAppUserId());
         post(apiUrl, "doUpdateCheckIn", params, callback);
      }
   }

   public static void doWithdrawApplyByThere(String id, String income, String sysUserId, String wid, int grade, int withdrawType, ResponseCallback<String> callback) {
      Map<String, Object> params = new HashMap();
      params.put("appId", appId);
      params.put("appUserId", getAppUserId());
      params.put("id", id);
      params.put("income", income);
      params.put("sysUserId", sysUserId);
      params.put("wid", wid);
      params.put("grade", grade);
      params.put("withdrawType", withdrawType);
      post(apiUrl, "doWithdrawApplyByThere", params, callback);
   }

   public static void doWithdrawApply(String targetAppId, String gvalue, String id, String inValue, String sysUserId, String wid, int grade, ResponseCallback<String> callback) {
      Map<String, Object> params = new HashMap();
      params.put("appId", targetAppId);
      params.put("appUserId", getAppUserId());
      params.put("gvalue", gvalue);
      params.put("id", id);
      params.put("inValue", inValue);
      params.put("sysUserId", sysUserId);
      params.put("wid", wid);
      params.put("appVersion", String.valueOf(DeviceInfo.getVersionCode(ActivityTracker.getApplication())));
      params.put("sdkVersionCode", 513);
      if (grade >= 0) {
         params.put("grade", grade);
      }

      post(apiUrl, "doWithdrawApply", params, callback);
   }

   public static void drawCheckIn(int activityId, int id, ResponseCallback<String> callback) {
      Map<String, Object> params = new HashMap();
      params.put("activityId", activityId);
      params.put("appId", appId);
      params.put("appUserId", getAppUserId());
      params.put("checkInId", id);
      post(apiUrl, "draw/doCheckIn", params, callback);
   }

   public static String getAppUserId() {
      if (TextUtils.isEmpty(appUserId)) {
         SpStore sp = SpStore.open("sp_name_sdk");
         appUserId = sp.getString("sp_key_app_user_id");
         String androidId;
         if (TextUtils.isEmpty(appUserId)) {
            androidId = DeviceInfo.getAndroidId(ActivityTracker.getApplication());
            // This Android ID is shared by many devices and is not usable as an identifier.
            if (!"9774d56d682e549c".equals(androidId)) {
               appUserId = androidId;
            }
         }

         if (TextUtils.isEmpty(appUserId)) {
            appUserId = oaid;
         }

         if (TextUtils.isEmpty(appUserId)) {
            androidId = DeviceInfo.getMacAddress(ActivityTracker.getApplication());
            appUserId = androidId;
         }

         if (TextUtils.isEmpty(appUserId)) {
            androidId = UUID.randomUUID().toString();
            appUserId = androidId;
         }

         sp.putString("sp_key_app_user_id", appUserId);
      }

      return appUserId;
   }

   public static void getAdsRedpacketConfig(ResponseCallback<String> callback) {
      Map<String, Object> params = new HashMap();
      params.put("appId", appId);
      params.put("appUserId", getAppUserId());
      params.put("channel", channel);
      params.put("appVersion", String.valueOf(DeviceInfo.getVersionCode(ActivityTracker.getApplication())));
      params.put("sdkVersionCode", 513);
      post(apiUrl, "getAdsRedpacketConfig", params, callback);
   }

   public static void getChangeCount(int activityId, ResponseCallback<String> callback) {
      Map<String, Object> params = new HashMap();
      params.put("activityId", activityId);
      params.put("appId", appId);
      params.put("appUserId", getAppUserId());
      post(apiUrl, "draw/getChangeCount", params, callback);
   }

   public static void getCheckInConfig(int activityId, ResponseCallback<String> callback) {
      Map<String, Object> params = new HashMap();
      params.put("activityId", activityId);
      params.put("appId", appId);
      params.put("appUserId", getAppUserId());
      post(apiUrl, "draw/getCheckInConfig", params, callback);
   }

   public static void getCpaConfig(String amount, String sysUserId, String id, ResponseCallback<String> callback) {
      Map<String, Object> params = new HashMap();
      params.put("amount", amount);
      params.put("appId", appId);
      params.put("appUserId", getAppUserId());
      params.put("id", id);
      params.put("sysUserId", sysUserId);
      params.put("channel", channel);
      params.put("appVersion", String.valueOf(DeviceInfo.getVersionCode(ActivityTracker.getApplication())));
      params.put("sdkVersionCode", 513);
      post(apiUrl, "getCpaConfig", params, callback);
   }

   public static void getDrawConfig(ResponseCallback<String> callback) {
      Map<String, Object> params = new HashMap();
      params.put("appId", appId);
      params.put("appUserId", getAppUserId());
      post(apiUrl, "draw/getConfig", params, callback);
   }

   public static void getExitAdConfig(ResponseCallback<String> callback) {
      Application app = ActivityTracker.getApplication();
      Map<String, Object> params = new HashMap();
      params.put("appId", appId);
      params.put("appUserId", getAppUserId());
      params.put("appVersion", String.valueOf(DeviceInfo.getVersionCode(app)));
      params.put("channel", channel);
      params.put("sdkVersionCode", 513);
      post(apiUrl, "getExitAdConfig", params, callback);
   }

   public static void getInitInfo(String targetAppId, String sysUserId, ResponseCallback<String> callback) {
      Map<String, Object> params = new HashMap();
      params.put("appId", targetAppId);
      params.put("appUserId", getAppUserId());
      params.put("deviceId", getAppUserId());
      params.put("sysUserId", sysUserId);
      HttpClient.post(apiUrl, "getInitInfo", params, callback);
   }

   public static void getListPayCostConfig(ResponseCallback<String> callback) {
      Map<String, Object> params = new HashMap();
      params.put("appId", appId);
      params.put("appUserId", getAppUserId());
      params.put("appVersion", String.valueOf(DeviceInfo.getVersionCode(ActivityTracker.getApplication())));
      params.put("channel", channel);
      params.put("sdkVersionCode", 513);
      post(apiUrl, "getListPayCostConfig", params, callback);
   }

   public static void getPayAppConfigInfo(ResponseCallback<String> callback) {
      Map<String, Object> params = new HashMap();
      params.put("appId", appId);
      params.put("appVersion", String.valueOf(DeviceInfo.getVersionCode(ActivityTracker.getApplication())));
      params.put("sdkVersionCode", 513);
      params.put("channel", channel);
      HttpClient.post(apiUrl, "getPayAppConfigInfo", params, callback);
   }

   public static void getPayOldClientConfig(String abTest, ResponseCallback callback) {
      Map<String, Object> params = new HashMap();
      params.put("appId", appId);
      params.put("channel", channel);
      params.put("appUserId", getAppUserId());
      params.put("appVersion", String.valueOf(DeviceInfo.getVersionCode(ActivityTracker.getApplication())));
      params.put("sdkVersionCode", 513);
      if (!TextUtils.isEmpty(abTest)) {
         params.put("abTest", abTest);
      }

      post(apiUrl, "getPayOldClientConfig", params, callback);
   }

   public static void getPayPlanScene(ResponseCallback<String> callback) {
      Map<String, Object> params = new HashMap();
      params.put("appId", appId);
      params.put("appUserId", getAppUserId());
      params.put("channel", channel);
      params.put("sdkVersionCode", 513);
      params.put("appVersion", String.valueOf(DeviceInfo.getVersionCode(ActivityTracker.getApplication())));
      HttpClient.post(apiUrl, "getPayPlanScene", params, callback);
   }

   public static void getPayWithdrawDetails(String orderId, ResponseCallback<String> callback) {
      Map<String, Object> params = new HashMap();
      params.put("orderId", orderId);
      post(apiUrl, "getPayWithdrawDetails", params, callback);
   }

   public static void getPrizeConfig(int activityId, ResponseCallback<String> callback) {
      Map<String, Object> params = new HashMap();
      params.put("activityId", activityId);
      params.put("appId", appId);
      post(apiUrl, "draw/getPrizeConfig", params, callback);
   }

   public static void getPrizeMsgList(int activityId, ResponseCallback<String> callback) {
      Map<String, Object> params = new HashMap();
      params.put("activityId", activityId);
      params.put("appId", appId);
      post(apiUrl, "draw/getPrizeMsgList", params, callback);
   }

   public static void getProgress(int activityId, ResponseCallback<String> callback) {
      Map<String, Object> params = new HashMap();
      params.put("activityId", activityId);
      params.put("appId", appId);
      params.put("appUserId", getAppUserId());
      post(apiUrl, "draw/getProgress", params, callback);
   }

   public static void getSysUserInfo(ResponseCallback<String> callback) {
      Map<String, Object> params = new HashMap();
      params.put("appId", appId);
      params.put("appUserId", getAppUserId());
      post(apiUrl, "getSysUserInfo", params, callback);
   }

   public static long getUserId() {
      return userId;
   }

   public static void getUserActiveValue(String sysUserId, ResponseCallback<String> callback) {
      Map<String, Object> params = new HashMap();
      params.put("appId", appId);
      params.put("appUserId", getAppUserId());
      params.put("appVersion", String.valueOf(DeviceInfo.getVersionCode(ActivityTracker.getApplication())));
      params.put("channel", channel);
      params.put("sdkVersionCode", 513);
      params.put("sysUserId", sysUserId);
      post(apiUrl, "getUserActiveValue", params, callback);
   }

   public static void getWithdrawConfigDefault(String targetAppId, String sysUserId, ResponseCallback<String> callback) {
      getWithdrawConfigList(targetAppId, sysUserId, 1, callback);
   }

   public static void getWithdrawConfigList(String targetAppId, String sysUserId, int typeValue, ResponseCallback<String> callback) {
      Map<String, Object> params = new HashMap();
      params.put("appId", targetAppId);
      params.put("sysUserId", sysUserId);
      params.put("typeValue", typeValue);
      params.put("appUserId", getAppUserId());
      params.put("channel", channel);
      params.put("appVersion", String.valueOf(DeviceInfo.getVersionCode(ActivityTracker.getApplication())));
      params.put("sdkVersionCode", 513);
      post(apiUrl, "getWithdrawConfigList", params, callback);
   }

   public static void getWithdrawList(String targetAppId, String sysUserId, int current, ResponseCallback<String> callback) {
      Map<String, Object> params = new HashMap();
      params.put("appId", targetAppId);
      params.put("sysUserId", sysUserId);
      params.put("current", current);
      params.put("appUserId", getAppUserId());
      post(apiUrl, "getWithdrawList", params, callback);
   }

   public static void getWithdrawWidgetsConfig(String sysUserId, ResponseCallback<String> callback) {
      Application app = ActivityTracker.getApplication();
      Map<String, Object> params = new HashMap();
      params.put("appId", appId);
      params.put("appUserId", getAppUserId());
      params.put("appVersion", String.valueOf(DeviceInfo.getVersionCode(app)));
      params.put("channel", channel);
      params.put("sdkVersionCode", 513);
      params.put("sysUserId", sysUserId);
      params.put("typeValue", 1);
      post(apiUrl, "getWithdrawWidgetsConfig", params, callback);
   }

   private static void initSsl() {
      try {
         SSLContext sslContext = SSLContext.getInstance("TLS");
         sslContext.init(null, new TrustManager[]{new ApiClient.PlatformTrustManager()}, null);
         HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
         HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
               return platformHostnameVerifier.verify(hostname, session);
            }
         });
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public static void init(String appId, int envType, String channel) {
      ApiClient.appId = appId;
      ApiClient.channel = channel;
      ApiClient.envType = envType;
      if (envType == 1) {
         baseUrl = debugBaseUrl;
         signKey = debugSignKey;
      } else if (envType == 2) {
         baseUrl = testBaseUrl;
         signKey = prodSignKey;
      } else {
         baseUrl = prodBaseUrl;
         signKey = prodSignKey;
      }
      // The "tosdk.server.url" setting points the client at another server, e.g. a stand-in on this machine.
      baseUrl = System.getProperty("tosdk.server.url", baseUrl);

      apiUrl = baseUrl + apiPath;
      initSsl();
   }

   public static boolean isProdEnv() {
      return prodBaseUrl.equals(apiUrl);
   }

   public static void listPayWithdrawConfigList(String targetAppId, String sysUserId, ResponseCallback<String> callback) {
      Map<String, Object> params = new HashMap();
      params.put("appId", targetAppId);
      params.put("sysUserId", sysUserId);
      params.put("typeValue", 3);
      params.put("appUserId", getAppUserId());
      params.put("channel", channel);
      params.put("appVersion", String.valueOf(DeviceInfo.getVersionCode(ActivityTracker.getApplication())));
      params.put("sdkVersionCode", 513);
      post(apiUrl, "listPayWithdrawConfigList", params, callback);
   }

   private static void post(String path, String tag, Map<String, Object> params, ResponseCallback<String> callback) {
      postWithFlag(path, tag, true, params, callback);
   }

   private static void postWithFlag(String path, String tag, boolean byBytes, Map<String, Object> params, ResponseCallback<String> callback) {
      if (TextUtils.isEmpty(HttpClient.traceId)) {
         String url = path + tag;
         HttpClient.RequestTask task = new HttpClient.RequestTask(url, tag, params, byBytes, callback);
         pendingQueue.add(task);
         if (AppStatementHelper.statementEnabled) {
            syncUserInfo(null);
         }
      } else {
         HttpClient.postWithRetry(path, tag, byBytes, params, callback);
      }

   }

   public static void postWithParams(String tag, Map<String, Object> params, ResponseCallback<String> callback) {
      Application app = ActivityTracker.getApplication();
      Map<String, Object> map = new HashMap();
      map.put("appId", appId);
      map.put("appUserId", getAppUserId());
      map.put("appVersion", String.valueOf(DeviceInfo.getVersionCode(app)));
      map.put("channel", channel);
      map.put("sdkVersionCode", 513);
      if (params != null && !params.isEmpty()) {
         map.putAll(params);
      }

      post(baseUrl, tag, map, callback);
   }

   public static void setOaid(String oaid) {
      ApiClient.oaid = oaid;
   }

   public static void syncUserInfo(ResponseCallback<String> callback) {
      if (fetchingUserInfo) {
         return;
      }

      fetchingUserInfo = true;
      Map<String, Object> params = new HashMap();
      Context context = ActivityTracker.getApplication();
      params.put("appId", appId);
      params.put("channel", channel);
      params.put("oaid", oaid);
      params.put("androidID", DeviceInfo.getAndroidId(context));
      params.put("mac", DeviceInfo.getMacAddress(context));
      params.put("appUserId", getAppUserId());
      params.put("appPackageName", context.getPackageName());
      params.put("imei", DeviceInfo.getImei(context));
      params.put("systemVersion", DeviceInfo.getSystemVersion());
      params.put("phoneBrand", Build.BRAND);
      params.put("phoneModel", Build.MODEL);
      params.put("appVersion", String.valueOf(DeviceInfo.getVersionCode(context)));
      params.put("sdkVersionCode", 513);
      HttpClient.postWithRetry(apiUrl, "doCommonUserInfo", false, params, new ResponseCallback<String>() {
         @Override
         public void onSuccess(int code, String data) {
            ApiClient.fetchingUserInfo = false;

            try {
               JSONObject obj = new JSONObject(data);
               HttpClient.traceId = obj.optString("traceId");
               boolean isMatched = obj.optBoolean("isMatched");
               String channel = obj.optString("channel");
               String adPlatform = obj.optString("adPlatform");
               String adChannel = obj.optString("adChannel");
               String unionSite = obj.optString("unionSite");
               userId = obj.optLong("userId");
               bindingUser = obj.optInt("isBindingUser");
               userStatus = obj.optInt("userStatus");
               ChannelManager.saveChannelInfo(isMatched, channel, adChannel, adPlatform, unionSite);
               AdConfigHelper.getInstance().fetchConfig(isMatched);
               if (!TextUtils.isEmpty(HttpClient.traceId)) {
                  // Send the queued requests now that a trace id is available.
                  while(true) {
                     HttpClient.RequestTask task = ApiClient.pendingQueue.poll();
                     if (task == null) {
                        AppConfigManager.loadPolicyConfig();
                        doCommonLoginHis(null);
                        break;
                     }

                     Map<String, Object> params = task.getParams();
                     if (params != null && params.containsKey("traceId")) {
                        params.put("traceId", HttpClient.traceId);
                     }

                     HttpClient.execute(task);
                  }
               }
            } catch (JSONException e) {
               e.printStackTrace();
            }

            if (callback != null) {
               callback.onSuccess(code, data);
            }

         }

         @Override
         public void onFailure(int code, String msg) {
            ApiClient.fetchingUserInfo = false;
            if (callback != null) {
               callback.onFailure(code, msg);
            }

         }
      });
   }
}
