/*
 * Base for interstitial wrappers: adds to AdModel a show that draws the ad in an activity and
 * reports to the given callback.
 */
package com.to.adsdk.f.interstitial;

import android.app.Activity;

import com.to.adsdk.AdInfo;
import com.to.adsdk.f.base.AdModel;
import app.ad.interstitial.InterstitialAdCallback;

public abstract class InterstitialAdWrap extends AdModel {

    public InterstitialAdWrap(AdInfo adItem) {
        super(adItem);
    }

    public abstract void show(Activity activity, InterstitialAdCallback listener);

}
