package app.ad.interstitial;

import app.ad.AdRecord;
import app.ad.ErrorInfo;

/**
 * 给开发平台使用的通用的插屏广告回调接口
 */
public class InterstitialAdListener implements InterstitialAdCallback {


    /**
     * 常规广告回调
     *******************************************************************************************************/

    /**
     * 广告展示完毕
     */
    public void onAdShow(ErrorInfo errorInfo, AdRecord adRecord) {
    }

    /**
     * 广告被关闭
     */
    @Override
    public void onAdClosed(AdRecord adRecord) {
    }

    /**
     * 广告播放错误
     */
    @Override
    public void onAdVideoError(AdRecord adRecord, ErrorInfo errorInfo) {
    }

    /**
     * 广告请求事件
     */
    public void onAdEvent(InterstitialAd interstitialAd, AdRecord adRecord, boolean isLoaded) {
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

    /******************************************************************************************************
     * 广告流程回调
     */

}
