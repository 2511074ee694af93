/*
 * Shows the processing screen with a banner, a native ad that Common.FBNative builds from four
 * placeholder views, and an interstitial. On each creation the interstitial load is requested
 * before the call to show it.
 */
package com.ralriDor.avatarify.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralriDor.avatarify.R;
import com.ralriDor.avatarify.fb.AllAdsKeyPlace;
import com.ralriDor.avatarify.fb.Common;

public class ProcessingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_processing);
        Common.BannerFB(this, findViewById(R.id.flBanner));
        Common.FBNative(this,
                findViewById(R.id.view_image),
                findViewById(R.id.blur_image),
                findViewById(R.id.fb_native),
                findViewById(R.id.my_template));

        AllAdsKeyPlace.LoadInterstitialAds(ProcessingActivity.this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(ProcessingActivity.this);


    }
}
