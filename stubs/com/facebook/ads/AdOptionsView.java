package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

/**
 * Stand-in for the Audience Network AdChoices view.
 */
public class AdOptionsView extends TextView {
    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
        // A fixed text label stands in here, where the real AdOptionsView draws the AdChoices
        // icon.
        setText("AdChoices");
    }
}
