package app.ad.reward;

import app.ad.AdRecord;
import app.ad.ErrorInfo;

/**
 * 给开发平台使用的通用的激励视频广告回调接口
 */
public class RewardVideoAdListener {


    /**
     * 常规广告回调
     *******************************************************************************************************/

    /**
     * 给予奖励
     */
    public void onReward(AdRecord adRecord) {

    }

    /**
     * 广告播放完毕
     */
    public void onAdPlayEnd(AdRecord adRecord) {

    }

    /**
     * 广告被关闭
     */
    public void onAdClosed(AdRecord adRecord) {

    }

    /**
     * 广告播放错误
     */
    public void onAdVideoError(AdRecord adRecord, ErrorInfo errorInfo) {

    }

    /**
     * 广告请求事件
     */
    public void onAdEvent(RewardVideoAd rewardVideoAd, AdRecord adRecord, boolean isLoaded) {

    }

    /******************************************************************************************************
     * 常规广告回调
     */


    /**
     * 广告流程回调
     *******************************************************************************************************/

    /**
     * 广告被点击
     */
    public void onAdClick(AdRecord adRecord) {

    }

    /**
     * 广告展示完毕
     */
    public void onAdShow(ErrorInfo errorInfo, AdRecord adRecord) {

    }

    /******************************************************************************************************
     * 广告流程回调
     */
}
