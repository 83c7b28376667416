package com.to.ad.splash;

/**
 * Shared mutable static indexes; every reader and writer sees the same values.
 */
public class SplashConstants {

    public static int firstIndex;
    public static int secondIndex;

}
