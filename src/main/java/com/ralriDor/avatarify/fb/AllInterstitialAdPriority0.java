/*
 * Loads and shows full-screen Facebook ads through static shared state, so every caller works on
 * one ad chain. LoadInterstitialAd sets up the SDK and requests the primary placement. On error
 * the chain falls back to the second placement, and then to a native interstitial dialog.
 * ShowInterstitialAd shows whichever ad is ready after a three-second progress dialog, shows the
 * native dialog, or skips straight to the close callback. Closing an ad reloads the chain and then
 * runs the caller's callback, unless the tag is "Fail". LoadInterstitialAd should run before
 * showing so that the chain's flags and ads are set.
 */
package com.ralriDor.avatarify.fb;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;

import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.appevents.AppEventsLogger;
import com.ralriDor.avatarify.R;

public class AllInterstitialAdPriority0 {
    /**
     * The loaded flag means a load chain was started and not yet used by a show call; it stops
     * duplicate requests. The request flag stays true until some link of the chain reports a load;
     * while it is true, the navigation helpers skip showing.
     */
    public static boolean FBCreateLoadedFlag = false, FBCreateRequestFlag = false;
    /**
     * Holds the most recent context passed in; the load chain and the dialogs are built on it.
     */
    private static Context mContext;
    private static InterstitialAd ANInterstitialAd, ANInterstitialAd1;
    /**
     * Holds the callback from the latest show call; the dismissal handlers invoke it.
     */
    private static onInterstitialAdsClose adsListener;
    /**
     * Holds the tag of the latest load or show; "Fail" suppresses the reload and the callback on
     * close, and any other value is reused as the tag for the next load.
     */
    private static String FinishTag = "";
    static ProgressDialog pd;

    /**
     * mSContext must be an Activity, because the cast below throws otherwise. SDK setup runs on
     * every call, even when no new request is made.
     */
    public static void LoadInterstitialAd(Context mSContext, String val) {
        mContext = mSContext;
        FacebookSdk.setApplicationId(Common.FB_AppID);
        Log.e("AdsLog", "LoadInterstitialAd: " + Common.FB_AppID);
        FacebookSdk.sdkInitialize(mSContext);
        AppEventsLogger.activateApp(((Activity) mSContext).getApplication());
        AdSettings.addTestDevice(AllAdsKeyPlace.TestDeviceFB);

        // A second call made before the ad is shown only repeats the SDK setup; it does not
        // request another ad.
        if (!FBCreateLoadedFlag) {
            Log.e("Ads", "FB Req");
            FinishTag = val;
            FBCreateLoadedFlag = true;
            FBCreateRequestFlag = true;
            loadFBInterstitialAd();
        }
    }

    /**
     * Requests the primary placement into ANInterstitialAd; each callback adjusts the shared
     * flags.
     */
    private static void loadFBInterstitialAd() {
        ANInterstitialAd = new InterstitialAd(mContext, Common.FB_Intertitial_KEY);
        InterstitialAdListener listener = new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // If the primary placement fails, the chain moves to the second placement.
                loadFBInterstitialAd1();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Clearing the request flag lets ChangeActivityWithAds and ShowAdsOnCreate try to
                // show the ad.
                FBCreateRequestFlag = false;
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // After an ad shown with a normal tag closes, the next ad is requested first and
                // then the caller is notified.
                if (!FinishTag.equals("Fail")) {
                    LoadInterstitialAd(mContext, FinishTag);
                    adsListener.onAdsClose();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        ANInterstitialAd.loadAd(ANInterstitialAd.buildLoadAdConfig().withAdListener(listener).build());
    }

    /**
     * Works like the primary loader but for the second placement; its failure falls through to the
     * native dialog.
     */
    private static void loadFBInterstitialAd1() {
        ANInterstitialAd1 = new InterstitialAd(mContext, Common.FB_Intertitial_KEY_Two);
        InterstitialAdListener listener = new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                LoadNativeInterstitialAd();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                FBCreateRequestFlag = false;
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                if (!FinishTag.equals("Fail")) {
                    LoadInterstitialAd(mContext, FinishTag);
                    adsListener.onAdsClose();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        ANInterstitialAd1.loadAd(ANInterstitialAd1.buildLoadAdConfig().withAdListener(listener).build());
    }

    /**
     * Tries the primary ad, then the second, then the native dialog; if none is ready, it reloads
     * and calls the listener at once so the caller still continues.
     */
    public static void ShowInterstitialAd(final Context mSContext, final String val, onInterstitialAdsClose InterstitialAdsListener) {
        mContext = mSContext;
        if (FBCreateLoadedFlag) {
            try {
                adsListener = InterstitialAdsListener;
                if (ANInterstitialAd.isAdLoaded()) {
                    try {
                        init(mContext);
                        // The progress dialog stays up for 3000 ms before the ad appears.
                        // FinishTag is set only here, just before show, so the dismissal handler
                        // acts on this call's tag.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    pd.dismiss();
                                    FinishTag = val;
                                    ANInterstitialAd.show();
                                    // Clearing the loaded flag lets the reload in the dismissal
                                    // handler start a fresh chain.
                                    FBCreateLoadedFlag = false;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 3000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (ANInterstitialAd1.isAdLoaded()) {
                    try {
                        init(mContext);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    pd.dismiss();
                                    FinishTag = val;
                                    ANInterstitialAd1.show();
                                    FBCreateLoadedFlag = false;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 3000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // A native ad flag of 1 shows the native dialog; that dialog's close paths
                    // reset the flag to 0.
                    if (AllAdsKeyPlace.NativeAddLoaded == 1) {
                        FinishTag = val;
                        FBCreateLoadedFlag = false;
                        ShowNativeInterstitialAd();
                    } else {
                        FBCreateLoadedFlag = false;
                        FinishTag = val;
                        LoadInterstitialAd(mContext, val);
                        adsListener = InterstitialAdsListener;
                        InterstitialAdsListener.onAdsClose();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            FBCreateLoadedFlag = false;
            FinishTag = val;
            LoadInterstitialAd(mSContext, val);
            adsListener = InterstitialAdsListener;
            InterstitialAdsListener.onAdsClose();
        }
    }

    /**
     * Builds a dialog that the user cannot cancel; only the delayed runnable in ShowInterstitialAd
     * dismisses it.
     */
    private static void init(Context context) {
        pd = new ProgressDialog(context);
        pd.setMessage("Loading Ads....");
        pd.setCanceledOnTouchOutside(false);
        pd.setCancelable(false);
        pd.show();
    }

    /**
     * While a request is still in flight, the code navigates at once; otherwise navigation runs in
     * the close callback. Only "true", "True" or "TRUE" finish the source activity, so "tRue" does
     * not. With the tag "Fail", a shown ad's dismissal never calls back.
     */
    public static void ChangeActivityWithAds(final Activity SourceActivity, final Class DestinationClass, final String FinisTag) {
        if (!FBCreateRequestFlag) {
            ShowInterstitialAd(SourceActivity, FinisTag, new onInterstitialAdsClose() {
                @Override
                public void onAdsClose() {
                    Intent intent = new Intent(SourceActivity, DestinationClass);
                    SourceActivity.startActivity(intent);
                    if (FinisTag.equals("true") || FinisTag.equals("True") || FinisTag.equals("TRUE")) {
                        SourceActivity.finish();
                    }
                }
            });
        } else {
            Intent intent = new Intent(SourceActivity, DestinationClass);
            SourceActivity.startActivity(intent);
            if (FinisTag.equals("true") || FinisTag.equals("True") || FinisTag.equals("TRUE")) {
                SourceActivity.finish();
            }
        }
    }

    public static void ChangeActivityWithoutAds(final Activity SourceActivity, final Class DestinationClass, final String FinisTag) {
        Intent intent = new Intent(SourceActivity, DestinationClass);
        SourceActivity.startActivity(intent);
        if (FinisTag.equals("true") || FinisTag.equals("True") || FinisTag.equals("TRUE")) {
            SourceActivity.finish();
        }
    }

    /**
     * The "false" tag makes dismissal reload the next ad without finishing anything, and the
     * callback is empty.
     */
    public static void ShowAdsOnCreate(final Context SourceActivity) {
        if (!FBCreateRequestFlag) {
            ShowInterstitialAd(SourceActivity, "false", new onInterstitialAdsClose() {
                @Override
                public void onAdsClose() {

                }
            });
        }
    }

    /**
     * Builds a native interstitial dialog without showing it. Both the loaded and the error
     * callbacks clear the request flag, so showing is no longer held back.
     */
    private static void LoadNativeInterstitialAd() {
        try {
            NativeAdsInterstitialAds nativeAdsInterstitialAds = new NativeAdsInterstitialAds(mContext, R.style.interstitial_full_screen_theme);
            nativeAdsInterstitialAds.setCanceledOnTouchOutside(false);
            nativeAdsInterstitialAds.setAnimationEnable(true);
            nativeAdsInterstitialAds.setOnAdsListener(new NativeAdsInterstitialAds.OnAdsListener() {
                @Override
                public void onAddLoadedListener() {
                    FBCreateRequestFlag = false;
                }

                @Override
                public void onAddErrorListener() {
                    FBCreateRequestFlag = false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The close button and the back key both dismiss the dialog, reset the native flag, destroy
     * the shared native ad if it loaded, and, unless the tag is "Fail", reload and notify the
     * caller.
     */
    private static void ShowNativeInterstitialAd() {
        try {
            final NativeAdsInterstitialAds nativeAdsInterstitialAds = new NativeAdsInterstitialAds(mContext, R.style.interstitial_full_screen_theme);
            nativeAdsInterstitialAds.setCanceledOnTouchOutside(false);
            nativeAdsInterstitialAds.setAnimationEnable(true);
            nativeAdsInterstitialAds.setOnAdsListener(new NativeAdsInterstitialAds.OnAdsListener() {
                @Override
                public void onAddLoadedListener() {
                    FBCreateRequestFlag = false;
                }

                @Override
                public void onAddErrorListener() {
                    FBCreateRequestFlag = false;
                }
            });
            nativeAdsInterstitialAds.setOnCloseListener(new NativeAdsInterstitialAds.OnCloseListener() {
                @Override
                public void onAdsCloseClick() {
                    nativeAdsInterstitialAds.dismiss();
                    AllAdsKeyPlace.NativeAddLoaded = 0;
                    if (NativeAdsInterstitialAds.nativeAd.isAdLoaded()) {
                        NativeAdsInterstitialAds.nativeAd.destroy();
                    }
                    if (!FinishTag.equals("Fail")) {
                        LoadInterstitialAd(mContext, FinishTag);
                        adsListener.onAdsClose();
                    }
                }
            });
            nativeAdsInterstitialAds.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // Acting only on ACTION_UP keeps one back press from running the close
                        // steps twice for its down and up events.
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            nativeAdsInterstitialAds.dismiss();
                            AllAdsKeyPlace.NativeAddLoaded = 0;
                            if (NativeAdsInterstitialAds.nativeAd.isAdLoaded()) {
                                NativeAdsInterstitialAds.nativeAd.destroy();
                            }
                            if (!FinishTag.equals("Fail")) {
                                LoadInterstitialAd(mContext, FinishTag);
                                adsListener.onAdsClose();
                            }
                        }
                    }
                    // Returning false leaves the key event unconsumed, so the dialog's default
                    // back handling still runs.
                    return false;
                }
            });

            nativeAdsInterstitialAds.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
