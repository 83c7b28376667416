// Stand-in for the GDT SDK's UnifiedInterstitialADListener (not the vendor's code): interstitial callbacks.
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialADListener {
    void onADReceive();

    void onVideoCached();

    void onNoAD(AdError adError);

    void onADOpened();

    void onADExposure();

    void onADClicked();

    void onADLeftApplication();

    void onADClosed();

    void onADLoaded();

    void onVideoComplete();

    void onRenderFail();

    void onRenderSuccess();
}
