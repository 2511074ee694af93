/*
 * Builds count native ads on the main looper, each with an id like placementId#1, reports them
 * through the listener, and then hands them out in turn through nextNativeAd, wrapping back to the
 * first.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Audience Network native ads manager: hands out as many loaded ads as it was
 * asked for, or fails on a null or empty placement id.
 */
public class NativeAdsManager {
    private final Context context;
    private final String placementId;
    private final int count;
    private final List<NativeAd> ads = new ArrayList<>();
    private Listener listener;
    private int next;

    public NativeAdsManager(Context context, String placementId, int count) {
        this.context = context;
        this.placementId = placementId;
        this.count = count;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAds() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                listener.onAdError(new AdError("No fill: empty placement id"));
                return;
            }
            for (int i = 0; i < count; i++) {
                NativeAd ad = new NativeAd(context, placementId + "#" + (i + 1));
                ad.loaded = true;
                ads.add(ad);
            }
            listener.onAdsLoaded();
        });
    }

    public int getUniqueNativeAdCount() {
        return ads.size();
    }

    public NativeAd nextNativeAd() {
        return ads.isEmpty() ? null : ads.get(next++ % ads.size());
    }

    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError adError);
    }
}
