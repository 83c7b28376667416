package com.to.adsdk.ads.config.strategy;

/**
 * The load strategy an AdInfo may carry; the code names the type but sets and reads nothing of it.
 */
public class AdStrategy {
}
