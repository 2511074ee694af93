/*
 * Lets the user pick a save target, video or gallery, on a screen that also carries a banner, a
 * native ad and an on-create interstitial. Each choice queues an ad request through AdmobAdClass
 * and starts ProcessingActivity from the callback given to AdShowActivityQue.
 */
package com.ralriDor.avatarify.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.ralriDor.avatarify.R;
import com.ralriDor.avatarify.admob.AdmobAdClass;
import com.ralriDor.avatarify.fb.AllAdsKeyPlace;
import com.ralriDor.avatarify.fb.Common;

public class SaveTypeActivity extends AppCompatActivity {
    private LinearLayout llVideo;
    private LinearLayout llGallery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_type);
        Common.BannerFB(this, findViewById(R.id.flBanner));
        Common.FBNative(this,
                findViewById(R.id.view_image),
                findViewById(R.id.blur_image),
                findViewById(R.id.fb_native),
                findViewById(R.id.my_template));
        AllAdsKeyPlace.LoadInterstitialAds(SaveTypeActivity.this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(SaveTypeActivity.this);
        llVideo = findViewById(R.id.llVideo);
        llGallery = findViewById(R.id.llGallery);
        // Both options run the same steps and open the same screen, and the Intent carries no
        // extra, so ProcessingActivity is not told which one was chosen.
        llVideo.setOnClickListener(view -> {
            AdmobAdClass.AdSplashRequestQue(SaveTypeActivity.this);
            // The ad queue receives the application context, while the Intent is built from this
            // activity.
            AdmobAdClass.AdShowActivityQue(getApplicationContext(), () -> {
                startActivity(new Intent(SaveTypeActivity.this, ProcessingActivity.class));
            });
        });
        llGallery.setOnClickListener(view -> {
            AdmobAdClass.AdSplashRequestQue(SaveTypeActivity.this);
            AdmobAdClass.AdShowActivityQue(getApplicationContext(), () -> {
                startActivity(new Intent(SaveTypeActivity.this, ProcessingActivity.class));
            });
        });
    }
}
