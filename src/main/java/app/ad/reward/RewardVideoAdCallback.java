/*
 * Callback handed to RewardExtras.show. Implementers must handle reward, playback error, close and
 * play end, while show, click and video start have empty defaults.
 */
package app.ad.reward;

import app.ad.AdRecord;
import app.ad.ErrorInfo;

/**
 * 给 RewardExtras 使用的通用的激励视频广告的回调接口
 */
public interface RewardVideoAdCallback {

    void onReward(AdRecord record);

    /**
     * 广告播放失败
     * @param record
     * @param errorInfo
     */
    void onAdVideoError(AdRecord record, ErrorInfo errorInfo);

    void onAdClosed(AdRecord record);

    void onAdPlayEnd(AdRecord record);

    default void onAdShow(AdRecord record) {
    }

    default void onAdClick(AdRecord record) {
    }

    default void onAdVideoStart(AdRecord record) {
    }
}
