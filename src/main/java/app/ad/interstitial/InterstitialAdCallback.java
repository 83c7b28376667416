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
}
