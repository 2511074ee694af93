package com.facebook.ads;

/**
 * Stand-in for the Audience Network banner sizes.
 */
public enum AdSize {
    /**
     * This stub has a single constant; the real AdSize is a class offering several banner sizes.
     */
    BANNER_HEIGHT_50
}
