/*
 * Supplies two int resource ids and a no-argument onGoNext callback.
 */
package com.to.ad.splash;

public interface SplashLayoutProvider {

    int getBgImgResId();

    int getLogoResId();

    void onGoNext();
}
