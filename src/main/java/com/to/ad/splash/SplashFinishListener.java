/*
 * Single-method callback interface with no arguments and no result.
 */
package com.to.ad.splash;

public interface SplashFinishListener {

    void onFinish();
}
