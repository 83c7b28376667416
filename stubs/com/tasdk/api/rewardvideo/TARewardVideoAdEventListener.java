// Stand-in for the TA SDK's TARewardVideoAdEventListener (not the vendor's code): reward video show-time callbacks.
package com.tasdk.api.rewardvideo;

import com.tasdk.api.AdError;
import com.tasdk.api.TAAdInfo;

public interface TARewardVideoAdEventListener {
    void onRewardVideoAdShow(TAAdInfo taAdInfo);

    void onRewardVideoAdClose(TAAdInfo taAdInfo);

    void onRewardVideoAdClicked(TAAdInfo taAdInfo);

    void onRewardVideoAdVideoError(TAAdInfo taAdInfo, AdError adError);

    void onRewardVideoAdVideoStart(TAAdInfo taAdInfo);

    void onRewardVideoAdVideoEnd(TAAdInfo taAdInfo);

    void onReward(TAAdInfo taAdInfo);
}
