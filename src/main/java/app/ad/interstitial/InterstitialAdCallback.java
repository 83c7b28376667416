package app.ad.interstitial;

import app.ad.AdRecord;
import app.ad.ErrorInfo;

/**
 * 给 InterstitialAdProvider 使用的通用的插屏广告的回调接口
 */
public interface InterstitialAdCallback {

    /**
     * 广告关闭
     */
    void onAdClosed(AdRecord record);

    /**
     * 广告播放失败
     *
     * @param record
     * @param errorInfo
     */
    void onAdVideoError(AdRecord record, ErrorInfo errorInfo);

    /**
     * 广告展示
     */
    default void onAdShow(AdRecord record) {
    }

    /**
     * 广告点击
     */
    default void onAdClick(AdRecord record) {
    }

    /**
     * 视频开始播放
     */
    default void onAdVideoStart(AdRecord record) {
    }

    /**
     * 视频播放完成
     */
    default void onAdVideoEnd(AdRecord record) {
    }
}
