/*
 * Reports ad lifecycle events. reportAd takes a RemoteConfig whose channel field holds an event
 * id, drops request and request-failure events while the network is down, and records the first
 * show and the first click per app id for abnormal-ad detection. It then stores a matching local
 * ad config id in the referrer and copies the config fields into numbered slots of a TrackEvent.
 * That event goes to the server through ApiClient, the same config goes to SensorsTracker, and
 * some event ids are also sent to the analytics event builder. When logging is enabled,
 * logValidation prints each field and the result of local checks, and prints again as an error if
 * the server call fails.
 */
package com.to.adsdk;

import android.text.TextUtils;

import app.ad.abnormal.AbnormalChecker;
import app.api.model.AdSourceItem;
import app.api.model.ApiClient;
import app.api.model.ResponseCallback;
import app.api.model.TrackEvent;
import app.util.Logger;
import app.util.NetworkInfo;
import app.util.RandomUtils;
import analytics.UmengEventBuilder;
import app.tracker.ActivityTracker;
import app.channel.AdConfigHelper;

import com.lib.sensors.SensorsTracker;
import com.to.tosdk.RemoteConfig;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AdReporter {

    /**
     * Holds every app id already seen on a show event, so the abnormal-show record happens at most
     * once per id for the life of the process; the set only grows here and is shared by all calls.
     */
    private static Set<String> showedIds = new HashSet<>();
    /**
     * Same as showedIds but for click events, feeding the abnormal-click record at most once per
     * app id.
     */
    private static Set<String> clickedIds = new HashSet<>();

    /**
     * Generates a trace id by calling RandomUtils.randomString with 16, so each call yields a
     * fresh value; this class does not use it itself.
     */
    public static String generateTraceId() {
        return RandomUtils.randomString(16);
    }

    /**
     * Maps an event id to its log label; a null or unlisted id gives an empty string, which
     * logValidation then reports as an unmatched adAction.
     */
    private static String describeAction(String channel) {
        if (channel == null) return "";
        switch (channel) {
            case "9000000038":
                return "广告请求";
            case "9000000039":
                return "广告请求成功";
            case "9000000040":
                return "广告请求失败";
            case "9000000041":
                return "广告展示";
            case "9000000042":
                return "广告点击";
            case "9000000043":
                return "广告关闭";
            case "9000000044":
                return "广告下载开始";
            case "9000000045":
                return "广告下载完成";
            case "9000000046":
                return "广告安装完成";
            case "9000000075":
                return "广告配置错误";
            default:
                return "";
        }
    }

    /**
     * Does nothing for a null config. The referrer is set before the event is built, so slot 13
     * carries the matched config id. The same config object is then passed to the log, the failure
     * callback, the sensors tracker and the analytics tracker, so callers should not change it
     * afterwards.
     */
    public static void reportAd(final RemoteConfig config) {
        if (config == null) return;

        // Only the request event (9000000038) and the request-failure event (9000000040) depend on
        // the network check; every other event is sent even when offline.
        final boolean isRequestOrLoadFail = "9000000038".equals(config.getChannel()) || "9000000040".equals(config.getChannel());
        // 若是发生请求或请求失败事件，则要判断网络情况
        if (isRequestOrLoadFail && !NetworkInfo.isNetworkAvailable(ActivityTracker.getApplication())) {
            // An offline request event is dropped entirely: no server call, no log line and no
            // tracker calls.
            return;
        } else if ("9000000041".equals(config.getChannel())) {
            String appId = config.getAppId();
            // Only the first show for a given app id is counted as an abnormal show. For example,
            // a second show with the same id still reports the event but skips the checker.
            if (!showedIds.contains(appId)) {
                showedIds.add(appId);
                // 异常广告检测 异常展示
                AbnormalChecker.getInstance().recordAbnormalShow();
            }
        } else if ("9000000042".equals(config.getChannel())) {
            String appId = config.getAppId();
            if (!clickedIds.contains(appId)) {
                clickedIds.add(appId);
                // 异常广告检测 异常点击
                AbnormalChecker.getInstance().recordAbnormalClick();
            }
        }

        // Overwrites any referrer already on the config, with null when no local ad source item
        // matches.
        config.setReferrer(findPlatformAdId(config));
        // Slot numbers match the #bN tags printed by logValidation. For example, the version goes
        // to slot 2 and is logged as adType#b2, and the app id goes to slot 11 as adTraceId#b11.
        // Slots 5, 9 and 10 are left unset.
        TrackEvent.TrackEventBuilder builder = new TrackEvent.TrackEventBuilder();
        builder.setEventId(config.getChannel());
        builder.setSlot1(config.getUserId());
        builder.setSlot2(config.getVersion());
        builder.setSlot3(config.getAppSecret());
        builder.setSlot4(config.getRegion());
        builder.setSlot6(config.getAdSlot());
        builder.setSlot7(config.getAdUnit());
        builder.setSlot8(config.getDeviceKey());
        builder.setSlot11(config.getAppId());
        builder.setSlot12(config.getPackageName());
        builder.setSlot13(config.getReferrer());
        builder.setSlot14(config.getPlatform());
        // 聚合平台错误码
        builder.setSlot15(config.getExtra());
        // 广告源错误码
        builder.setSlot16(config.getToken());
        // 耗时
        builder.setSlot17(config.getTimeoutMs());
        // ECPM
        builder.setSlot18(config.getRetryCount());
        // 广告层级
        builder.setSlot19(config.getMaxCount());
        final TrackEvent event = builder.build();

        // 日志打印
        logValidation(false, config);

        // server data up
        ApiClient.doDotAction("", event, new ResponseCallback<String>() {
            @Override
            public void onSuccess(int retcode, String data) {

            }

            // Only the failure path logs again, now with error set, so the dump is printed at
            // error level with the server-failure reason added; success adds no output.
            @Override
            public void onFailure(int code, String errMsg) {
                // 日志打印
                logValidation(true, config);
            }
        });

        // sensors data up
        SensorsTracker.getInstance().trackAdEvent(config);

        // 统计事件上报
        trackEvent(config);
    }

    /**
     * 遍历本地配置的广告源信息，找到第一项匹配的广告配置Id
     *
     * @param config 当前的匹配信息
     * @return 第一项匹配的广告配置Id
     */
    private static String findPlatformAdId(RemoteConfig config) {
        // Returns null for any missing input, which leaves the referrer and slot 13 null.
        if (config == null) return null;

        // The list is looked up by the ad scene id, which the config carries as its package name.
        String adSceneId = config.getPackageName();
        if (TextUtils.isEmpty(adSceneId)) {
            return null;
        }

        // The list comes from AdConfigHelper for this scene id; a null list means nothing to
        // match.
        List<AdSourceItem> list = AdConfigHelper.getInstance().getAdConfigList(adSceneId);
        if (list == null) {
            return null;
        }

        // Items are tried in list order and the first match wins; null items are skipped.
        for (AdSourceItem item : list) {
            if (item == null) continue;
            final String adId = item.getConfigId();
            final String adType = item.getType();
            final String adSlotAdIdA = item.getAdId();
            final String adSlotAdIdB = item.getBackupAdId();

            // An item of type "1" only matches events whose ad slot is "2", and compares the ad
            // unit with the item's primary and backup ad ids. For example, ad slot "2", ad unit
            // "u1" and item ids "u0"/"u1" return that item's config id.
            boolean isBanner = "1".equals(adType);

            if (isBanner) {
                if (!"2".equals(config.getAdSlot())) {
                    continue;
                }

                String adUnit = config.getAdUnit();
                if (!TextUtils.isEmpty(adUnit) && (adUnit.equals(adSlotAdIdA) || adUnit.equals(adSlotAdIdB))) {
                    return adId;
                }
                continue;
            } else {
                // Any other item type only matches events with an empty ad slot, and compares the
                // device key with the item's two ad ids instead.
                if (!TextUtils.isEmpty(config.getAdSlot())) {
                    continue;
                }
                String deviceKey = config.getDeviceKey();
                if (!TextUtils.isEmpty(deviceKey) && (deviceKey.equals(adSlotAdIdA) || deviceKey.equals(adSlotAdIdB))) {
                    return adId;
                }
            }
        }
        return null;
    }

    /**
     * Maps the platform code held in the ad slot field to a log name; any code other than "2" or
     * "5" gives an empty string and a failed check.
     */
    private static String getPlatformName(String platform) {
        if (platform == null) return "";
        switch (platform) {
            case "2":
                return "TOPON";
            case "5":
                return "TASDK";
            default:
                return "";
        }
    }

    /**
     * Builds a multi-line report of the config fields with their slot tags, collecting a reason
     * for each missing or unmapped key field. It returns at once when logging is off. The report
     * goes to the info log when every check passes and error is false, and to the error log
     * otherwise.
     */
    private static void logValidation(boolean error, RemoteConfig config) {
        // 日志校验
        if (!Logger.isEnabled()) {
            return;
        }

        boolean isFailed = false;
        StringBuilder errMsgBuilder = new StringBuilder();
        StringBuilder result = new StringBuilder();

        result.append("\n").append("-------------------------------------------------------------------------------------").append("\n");
        // adType
        String adTypeName = getAdTypeName(config.getVersion());
        if (TextUtils.isEmpty(config.getVersion())) {
            errMsgBuilder.append("\n").append("adType不能为空");
            isFailed = true;
        } else if (TextUtils.isEmpty(adTypeName)) {
            errMsgBuilder.append("\n").append("无法匹配adType");
            isFailed = true;
        }
        if (!TextUtils.isEmpty(config.getVersion())) {
            result.append("adType(广告类型#b2)：").append(config.getVersion()).append("(").append(adTypeName).append(")");
        }
        // adTraceId
        if (TextUtils.isEmpty(config.getAppId())) {
            errMsgBuilder.append("\n").append("广告追踪Id不能为空");
            isFailed = true;
        }
        result.append("\n").append("adTraceId(广告追踪Id#b11)：").append(config.getAppId());

        // 广告场景Id
        if (!TextUtils.isEmpty(config.getPackageName())) {
            result.append("\n").append("adSceneId(广告场景Id#b12)：").append(config.getPackageName());
        }

        // adScene：使用场景
        if (!TextUtils.isEmpty(config.getRegion())) {
            result.append("\n").append("adScene(广告使用场景#b4)：").append(config.getRegion());
        }

        // adAction
        String action = describeAction(config.getChannel());
        if (TextUtils.isEmpty(config.getChannel())) {
            errMsgBuilder.append("\n").append("adAction不能为空");
            isFailed = true;
        } else if (TextUtils.isEmpty(action)) {
            errMsgBuilder.append("\n").append("无法匹配adAction");
            isFailed = true;
        }
        result.append("\n").append("adAction(广告行为#eventId)：").append(config.getChannel()).append("(").append(action).append(")");

        // adPlatform、adPlatformAdId
        boolean isAggregate = !TextUtils.isEmpty(config.getAdSlot());
        if (isAggregate) {
            String platformName = getPlatformName(config.getAdSlot());
            if (TextUtils.isEmpty(platformName)) {
                errMsgBuilder.append("\n").append("无法匹配adPlatform");
                isFailed = true;
            }

            result.append("\n").append("adPlatform(聚合平台#b6)：").append(config.getAdSlot()).append("(").append(platformName).append(")");

            if (TextUtils.isEmpty(config.getAdUnit())) {
                errMsgBuilder.append("\n").append("adPlatformAdId不能为空");
                isFailed = true;
            }

            result.append("\n").append("adPlatformAdId(聚合平台广告位Id#b7)：").append(config.getAdUnit());
        }

        // For aggregate request and request-failure events, the source fields must be empty,
        // because the source is not known yet at request time.
        if (isAggregate && isRequestOrFailAction(config.getChannel())) {
            if (!TextUtils.isEmpty(config.getUserId())) {
                errMsgBuilder.append("\n").append("通过聚合广告平台请求广告时无法获取广告源，adSource应为空");
                isFailed = true;
            }
            if (!TextUtils.isEmpty(config.getDeviceKey())) {
                errMsgBuilder.append("\n").append("通过聚合广告平台请求广告时无法获取广告源广告Id，adSourceAdId应为空");
                isFailed = true;
            }
        }

        // adSource、adSourceAdId
        boolean ecpm = !isAggregate || needsEcpmLevel(config.getChannel());
        if (ecpm) {
            String sourceName = getSourceName(config.getUserId());
            if (TextUtils.isEmpty(config.getUserId())) {
                errMsgBuilder.append("\n").append("adSource不能为空");
                isFailed = true;
            } else if (TextUtils.isEmpty(sourceName)) {
                errMsgBuilder.append("\n").append("adSource为未知广告源");
                isFailed = true;
            }
            // The user id field is printed as the ad source, with the name looked up a second
            // time.
            result.append("\n").append("adSource(广告源#b1)：").append(config.getUserId()).append("(").append(getSourceName(config.getUserId())).append(")");

            if (TextUtils.isEmpty(config.getDeviceKey())) {
                errMsgBuilder.append("\n").append("adSourceAdId未设置");
                isFailed = true;
            }
            result.append("\n").append("adSourceAdId(广告源广告Id#b8)：").append(config.getDeviceKey());
        }

        // 广告加载耗时
        if (config.getTimeoutMs() > 0) {
            result.append("\n").append("adLoadingTime(广告加载耗时#b17)：").append(config.getTimeoutMs()).append("(毫秒)");
        }

        // 广告瀑布流排序
        if (isAggregate && needsEcpmLevel(config.getChannel())) {
            result.append("\n").append("adEcpmLevel(广告瀑布流排序#b19)：").append(config.getMaxCount());
        }

        // ECPM
        if (config.getRetryCount() != 0) {
            result.append("\n").append("adEcpm(广告ECPM#b18)：").append(config.getRetryCount());
        }

        // adContentType
        if (!TextUtils.isEmpty(config.getAppSecret())) {
            result.append("\n").append("adContentType(广告内容类型#b3)：").append(config.getAppSecret());
        }

        // adPlatformErrorCode - 聚合广告平台错误码
        if (!TextUtils.isEmpty(config.getExtra())) {
            result.append("\n").append("adPlatformErrorCode(聚合平台错误码#b15)：").append(config.getExtra());
        }

        // adSourceErrorCode - 广告源错误码
        if (!TextUtils.isEmpty(config.getToken())) {
            result.append("\n").append("adSourceErrorCode(广告源错误码#b16)：").append(config.getToken());
        }

        // adConfigId
        if (!TextUtils.isEmpty(config.getReferrer())) {
            result.append("\n").append("adConfigId(广告配置id#b13)：").append(config.getReferrer());
        }

        // A config-error event never counts as a local failure, whatever the checks found, so only
        // a server failure can send it to the error log.
        if ("9000000075".equals(config.getChannel())) {
            isFailed = false;
        }

        // 关键字段Empty判断完毕
        result.append("\n")
                .append("参数本地校验：")
                .append(isFailed ? "不通过" : "通过");
        // The server-failure reason is appended after any check reasons gathered above.
        if (error) {
            errMsgBuilder.append("服务器接收失败");
        }

        // The reasons section appears only when a check failed or the server call failed.
        if (isFailed || error) {
            result.append("\n").append("失败原因如下：");
            result.append(errMsgBuilder);
        }
        result.append("\n").append("-------------------------------------------------------------------------------------").append("\n");

        if (isFailed || error) {
            Logger.error("AdDot", result);
        } else {
            Logger.info("AdDot", result);
        }
    }

    /**
     * Maps the ad source id held in the user id field to a log name. Unlisted ids, such as "18" or
     * "20", give an empty string and trigger the unknown-source failure.
     */
    private static String getSourceName(String source) {
        if (source == null) return "";
        switch (source) {
            case "1":
                return "FACEBOOK";
            case "2":
                return "ADMOB";
            case "3":
                return "INMOBI";
            case "4":
                return "FLURRY";
            case "5":
                return "APPLOVIN";
            case "6":
                return "MINTEGRAL";
            case "7":
                return "MOPUB";
            case "8":
                return "GDT";
            case "9":
                return "CHARTBOOST";
            case "10":
                return "TAPJOY";
            case "11":
                return "IRONSOURCE";
            case "12":
                return "UNITYADS";
            case "13":
                return "VUNGLE";
            case "14":
                return "ADCOLONY";
            case "15":
                return "TT";
            case "16":
                return "UNIPLAY";
            case "17":
                return "ONEWAY";
            case "19":
                return "JSY";
            case "21":
                return "APPNEXT";
            case "22":
                return "BAIDU";
            case "23":
                return "NEND";
            case "24":
                return "MAIO";
            case "25":
                return "STARTAPP";
            case "26":
                return "SUPERAWESOME";
            case "28":
                return "KS";
            case "29":
                return "SIGMOB";
            case "35":
                return "TOPON_PUSH";
            case "36":
                return "OGURY";
            default:
                return "";
        }
    }

    /**
     * Only events 38 to 42 and 75 are sent to analytics, and everything else, a null channel
     * included, is ignored.
     */
    private static void trackEvent(RemoteConfig config) {
        String eventName = null;
        // A null channel is switched as an empty string, which matches no case and leaves
        // eventName null, so nothing is reported.
        switch (config.getChannel() == null ? "" : config.getChannel()) {
            case "9000000038":
                // 广告请求
                eventName = "AD_REQUEST";
                break;
            case "9000000039":
                // 加载成功
                eventName = "AD_LOAD_SUCCEED";
                break;
            case "9000000040":
                // 加载失败
                eventName = "AD_LOAD_FAILED";
                break;
            case "9000000041":
                // 广告显示
                eventName = "AD_SHOW";
                break;
            case "9000000042":
            	// 广告点击
                eventName = "AD_CLICK";
                break;
            case "9000000075":
            	// 广告配置错误
                eventName = "AD_NO_MATCH_CONFIG";
                break;
        }
        // Sends the same fields logValidation checks as named parameters. Load time, ECPM, ad
        // level, trace id and config id are not included.
        if (!TextUtils.isEmpty(eventName)) {
            UmengEventBuilder builder = UmengEventBuilder.of(eventName);
            builder.param("adType", config.getVersion());
            builder.param("adSceneId", config.getPackageName());
            builder.param("adUseScene", config.getRegion());
            builder.param("adPlatform", config.getAdSlot());
            builder.param("adPlatformAdId", config.getAdUnit());
            builder.param("adSource", config.getUserId());
            builder.param("adSourceAdId", config.getDeviceKey());

            builder.param("adPlatformErrorCode", config.getExtra());
            builder.param("adSourceErrorCode", config.getToken());
            builder.report();
        }
    }

    /**
     * Maps ad type codes "10" to "15" to display names; any other code, or null, gives an empty
     * string.
     */
    private static String getAdTypeName(String adType) {
        if (adType == null) return "";
        switch (adType) {
            case "10":
                return "闪屏";
            case "11":
                return "原生信息流";
            case "12":
                return "Banner";
            case "13":
                return "插屏";
            case "14":
                return "激励视频";
            case "15":
                return "Draw视频";
            default:
                return "";
        }
    }

    /**
     * True for load success, show, click and close. These are the actions where aggregate events
     * must carry source fields, and where the ad level is printed.
     */
    private static boolean needsEcpmLevel(String action) {
        if (action == null) return false;
        switch (action) {
            case "9000000039":
            case "9000000041":
            case "9000000042":
            case "9000000043":
                return true;
            default:
                return false;
        }
    }

    /**
     * True only for the request and request-failure ids, the same pair that reportAd checks
     * against the network.
     */
    private static boolean isRequestOrFailAction(String channel) {
        if (channel == null) return false;
        return "9000000038".equals(channel)
                || "9000000040".equals(channel);
    }
}
