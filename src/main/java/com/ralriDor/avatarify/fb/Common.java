/*
 * Keeps the ad unit keys as static fields that start empty and are read at call time, so the key
 * set before a call is the one used. Besides the connectivity check, it places a banner into a
 * given container and loads a native ad into a NativeAdLayout. Placeholder views are swapped out
 * only when that ad loads.
 */
package com.ralriDor.avatarify.fb;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

/**
 * Ad keys that SplashActivity takes from the ad settings, and the banner and native blocks of the
 * screens.
 */
public class Common {
    public static String FB_AppID = "", FB_Banner = "", FB_Banner_TWO = "", FB_Native_KEY = "", FB_Native_KEY_Two = "",
            FB_Intertitial_KEY = "", FB_Intertitial_KEY_Two = "";
    public static String am_Banner = "", am_Banner_TWO = "", am_naive = "", am_naive_TWO = "", am_Interstitial = "",
            am_Interstitial_TWO = "";

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Returns false both when there is no active network, where getActiveNetworkInfo returns
        // null, and when a network exists but is not connected.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void BannerFB(Activity activity, ViewGroup flBanner) {
        AdView adView = new AdView(activity, FB_Banner, AdSize.BANNER_HEIGHT_50);
        // The AdView joins the container before loading, so it sits in the layout whatever the
        // load result.
        flBanner.addView(adView);
        adView.loadAd();
    }

    /**
     * The placeholders show until the native ad loads; my_template, the AdMob slot, stays hidden.
     */
    public static void FBNative(Context context, View view_image, View blur_image, NativeAdLayout fb_native, View my_template) {
        my_template.setVisibility(View.GONE);
        NativeAd nativeAd = new NativeAd(context, FB_Native_KEY);
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                view_image.setVisibility(View.GONE);
                blur_image.setVisibility(View.GONE);
                // The fill uses the nativeAd captured from the enclosing method. fb_native is
                // written only here, so after an error it stays as the layout left it.
                NativeAdsInterstitialAds.FillNativeAd(context, nativeAd, fb_native);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
            }
        }).build());
    }
}
