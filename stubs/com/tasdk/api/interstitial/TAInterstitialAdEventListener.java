// Stand-in for the TA SDK's TAInterstitialAdEventListener (not the vendor's code): interstitial show-time callbacks.
package com.tasdk.api.interstitial;

import com.tasdk.api.AdError;
import com.tasdk.api.TAAdInfo;

public interface TAInterstitialAdEventListener {
    void onInterstitialAdShow(TAAdInfo taAdInfo);

    void onInterstitialAdClose(TAAdInfo taAdInfo);

    void onInterstitialAdClicked(TAAdInfo taAdInfo);

    void onInterstitialAdVideoError(TAAdInfo taAdInfo, AdError adError);

    void onInterstitialAdVideoStart(TAAdInfo taAdInfo);

    void onInterstitialAdVideoEnd(TAAdInfo taAdInfo);
}
