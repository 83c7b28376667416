/*
 * Base for splash wrappers: adds to AdModel a show that draws the ad into a given container view.
 */
package com.to.adsdk.f.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.to.adsdk.AdInfo;
import com.to.adsdk.f.base.AdModel;

public abstract class SplashAdWrap<T> extends AdModel {

    public SplashAdWrap(AdInfo adInfo) {
        super(adInfo);
    }

    public abstract void show(Activity activity, ViewGroup viewGroup);

}
