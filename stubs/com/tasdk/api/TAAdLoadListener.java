// Stand-in for the TA SDK's TAAdLoadListener (not the vendor's code): load callbacks, all optional.
// The splash answers onAdLoaded(boolean)/onNoAdError; interstitial and reward video answer
// onAdLoaded(TAAdInfo)/onError.
package com.tasdk.api;

public interface TAAdLoadListener {
    default void onAdLoaded(boolean isTimeout) {
    }

    default void onNoAdError(AdError adError) {
    }

    default void onAdLoadTimeout() {
    }

    default void onAdLoaded(TAAdInfo taAdInfo) {
    }

    default void onError(TAAdError taAdError) {
    }
}
