/*
 * Callbacks used by AdLoader.showAd: a failure with error info, a load, a dismissal, and an
 * on-screen hook that does nothing unless overridden.
 */
package com.to.adsdk.listener;

import app.ad.AdRecord;
import app.ad.ErrorInfo;

public interface AdLoadListener {

    void onError(ErrorInfo errorInfo, AdRecord adRecord);

    void onLoaded(AdRecord adRecord);

    void onAdDismissed(AdRecord adRecord);

    /**
     * The ad is on screen.
     */
    default void onAdShow(AdRecord adRecord) {
    }
}
