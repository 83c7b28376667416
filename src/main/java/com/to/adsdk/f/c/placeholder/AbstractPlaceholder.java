package com.to.adsdk.f.c.placeholder;

/**
 * 占位符
 */
public abstract class AbstractPlaceholder {

}
