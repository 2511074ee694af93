/*
 * Declares a one-method callback, onAdsClose, for interstitial close events.
 */
package com.ralriDor.avatarify.fb;

public interface onInterstitialAdsClose {
    public void onAdsClose();
}
