/*
 * Holds one pending AdMob interstitial step in static fields shared by every screen.
 * AdSplashRequestQue must come first: it clears the flags and the queued continuation and starts a
 * load. AdShowActivityQue then queues the continuation and, depending on the load state, either
 * shows the ad or runs the continuation. runQueued clears the queue before calling it, so a queued
 * continuation runs at most once.
 */
package com.ralriDor.avatarify.admob;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ralriDor.avatarify.fb.Common;
import com.ralriDor.avatarify.fb.onInterstitialAdsClose;

/**
 * The AdMob step between screens: an interstitial is requested, then the continuation is queued.
 * The ad shows once it loads and the continuation runs once after it closes, or at once when the
 * load fails.
 */
public class AdmobAdClass {
    private static InterstitialAd interstitialAd;
    private static onInterstitialAdsClose queued;
    private static boolean loaded, failed;

    public static void AdSplashRequestQue(Activity activity) {
        queued = null;
        loaded = false;
        failed = false;
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(Common.am_Interstitial);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                loaded = true;
                if (queued != null) {
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                failed = true;
                runQueued();
            }

            @Override
            public void onAdClosed() {
                runQueued();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public static void AdShowActivityQue(Context context, onInterstitialAdsClose listener) {
        queued = listener;
        // The load may finish before the step is queued, in which case onAdLoaded found no queue
        // and the show happens here. With neither flag set, onAdLoaded or onAdFailedToLoad
        // finishes the step later.
        if (loaded) {
            interstitialAd.show();
        } else if (failed) {
            runQueued();
        }
    }

    private static void runQueued() {
        onInterstitialAdsClose listener = queued;
        queued = null;
        if (listener != null) {
            listener.onAdsClose();
        }
    }
}
