// Stand-in for the TA SDK's TASplashAdEventListener (not the vendor's code): splash show-time callbacks.
package com.tasdk.api.splash;

import com.tasdk.api.TAAdInfo;

public interface TASplashAdEventListener {
    void onSplashAdShow(TAAdInfo taAdInfo);

    void onSplashAdClose(TAAdInfo taAdInfo);

    void onSplashAdClicked(TAAdInfo taAdInfo);
}
