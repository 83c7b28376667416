/*
 * Property keys for analytics events, held as string constants and grouped by the preceding
 * comments into media, ad, ad slot, user, shared, app and advertiser details. A value is not
 * always its constant's name in lower case, as IMEI_OAID with "mid" shows, so look up each value
 * rather than deriving it.
 */
package com.lib.sensors;

public interface SensorsProperties {

// 媒体相关信息
    public static final String AD_MEDIA = "ad_media";
    // 媒体渠道
    public static final String AD_CHANNEL = "ad_channel";
    // 媒体交互区位置
    public static final String ELEMENT_POSITION = "element_position";
    // 媒体交互区名称
    public static final String ELEMENT_TITLE = "element_title";
    // 广告相关信息
    // 广告平台
    public static final String AD_PLATFORM = "ad_platform";
    // 广告平台广告id
    public static final String AD_ID = "ad_id";
    /**
     * Keys for the trace id, the third-party ad id, and the advertiser's name, ad title and ad
     * description; each value is its constant name in lower case.
     */
    public static final String AD_TRACE_ID = "ad_trace_id";
    public static final String AD_ID_THIRD = "ad_id_third";
    public static final String ADVERTISER_NAME = "advertiser_name";
    public static final String ADVERTISER_AD_TITLE = "advertiser_ad_title";
    public static final String ADVERTISER_AD_DESCRIBE = "advertiser_ad_describe";
    // 广告位相关信息
    // 广告价格
    public static final String AD_PRICE = "ad_price";
    // 广告索引
    public static final String AD_INDEX = "ad_index";
    // 广告位方案
    public static final String AD_POSITION_PLAN = "ad_pos_plan";
    // 广告位场景名称
    public static final String AD_POSITION_SCENE_NAME = "ad_pos_scene_name";
    // 广告位类型
    public static final String AD_POSITION_TYPE = "ad_pos_type";
    /**
     * The value spells "adtype" as one word, as the constant name does.
     */
    public static final String IS_ADTYPE_ORDER = "is_adtype_order";
    // 是否重复广告
    public static final String AD_IS_REPEATED = "is_repeated";
   //广告展示耗时
  public static final String AD_FILLING_TIME ="ad_filling_time";
    // 广告展示入口
  public static final String AD_ENTRANCE = "ad_entrance";
    // 广告请求是否成功
    public static final String AD_IS_SUCCEED = "is_succeed";
    // 错误详情
    public static final String AD_ERROR_DETAIL = "error_detail";
    // 用户相关信息
    public static final String APP_NUMBER = "app_number";
    public static final String APP_USER_ID = "app_user_id";
    // 用户 Imei
    public static final String IMEI = "imei";
    // 游戏进度
    public static final String GAME_LEVEL = "game_level";
    public static final String GAME_USER_LEVEL = "game_user_level";
    public static final String PAGE_TITLE = "page_title";
    // 流程耗时
    public static final String PROCESS_TIME = "process_time";
    // 其他公用属性
    public static final String OAID = "oaid";
    //存储IMEI和OAID
    public static final String IMEI_OAID= "mid";
    //手机系统id
    public static final String ANDROID_ID = "androidid";
    /**
     * Some keys drop underscores, such as "firstchannel" and "positionid", while
     * "media_union_site" keeps them, so each value must be copied exactly.
     */
    public static final String FIRST_CHANNEL = "firstchannel";
    public static final String POSITION_ID = "positionid";
    public static final String MEDIA_UNION_SITE = "media_union_site";
    // 媒体渠道号
    public static final String CLIENT_CHANNEL = "channel";
    /**
     * Besides "channel" there is a separate "channel_client_small" key; neither constant name
     * matches its value.
     */
    public static final String SMALL_CLIENT_CHANNEL = "channel_client_small";
    // SDK版本号
    public static final String TO_SDK_VERSION = "sdk_version";
    // 媒体用户设备信息
    public static final String MAC_ADDRESS = "macaddress";
    // 媒体应用信息
    public static final String APP_VERSION = "app_version";
    public static final String APP_NAME = "app_name";
    public static final String APP_PACKAGE_NAME = "app_package";
    public static final String APP_NAME_LIST = "app_name_list";
    public static final String APP_PKG_LIST = "app_pkg_list";
    public static final String APP_ID = "app_id";
    //广告主相关
    public static final String ADVERTISER_APP_NAME = "advertiser_app_name";
    //广告主包名
    public static final String ADVERTISER_APP_PACKAGE = "advertiser_app_package";
    /**
     * These two user type keys differ only by an underscore, "usertype" and "user_type", so
     * picking the wrong constant yields a different key.
     */
    public static final String NEW_EVENT_USER_TYPE = "usertype";
    public static final String NEW_USER_TYPE = "user_type";

}
