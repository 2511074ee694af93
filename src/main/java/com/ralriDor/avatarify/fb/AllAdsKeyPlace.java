/*
 * Holds shared ad settings and forwards ad load and on-create show requests to
 * AllInterstitialAdPriority0, which does the work.
 */
package com.ralriDor.avatarify.fb;

import android.content.Context;

public class AllAdsKeyPlace {

    public static String TestDeviceID = "", TestDeviceFB = "";

    public static String giftPakageName = "";
    public static int NativeAddLoaded;

    public static void LoadInterstitialAds(Context mContext) {
        // The "Fail" tag makes the dismissal handlers skip both the reload and the close callback.
        AllInterstitialAdPriority0.LoadInterstitialAd(mContext, "Fail");
    }

    public static void ShowInterstitialAdsOnCreate(Context mContext) {
        AllInterstitialAdPriority0.ShowAdsOnCreate(mContext);
    }

}
