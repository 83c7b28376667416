package com.to.ad.splash;

/**
 * The launcher's splash background and progress drawable resource ids, shared mutable statics;
 * every reader and writer sees the same values.
 */
public class SplashConstants {

    public static int bgImgResId;
    public static int progressResId;

}
