/*
 * Process-wide entry point for rewarded-video ads that forwards calls to an AdManagerImpl. init
 * refreshes the delegate's skip status and enables loading.
 */
package app.ad;

import android.content.Context;

import adsmanager.AdManagerImpl;

import app.ad.reward.RewardVideoAdListener;

public class AdSdk {

    private AdManagerImpl delegate = new AdManagerImpl();

    private boolean initialized;

    private AdSdk() {
    }

    public static AdSdk getInstance() {
        return Holder.INSTANCE;
    }

    public void init() {
        delegate.refreshSkipStatus();
        initialized = true;
    }


    public void loadAd(Context context, AdRequest adRequest,RewardVideoAdListener listener) {
        // Before init, the call returns at once, and the listener receives no callback at all.
        if (!initialized){
            return;
        }
        delegate.loadRewardVideoAd(context, adRequest,listener);
    }

    /**
     * The JVM creates INSTANCE on the first getInstance call, and class initialization runs it
     * exactly once.
     */
    static final class Holder {
        static final AdSdk INSTANCE = new AdSdk();
    }
}
