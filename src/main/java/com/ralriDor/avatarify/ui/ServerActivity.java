/*
 * Offers three server choices on a screen that carries a banner, a native ad and an on-create
 * interstitial. Each choice runs the same two steps: it queues an ad request with AdmobAdClass,
 * then starts MainActivity from the callback given to AdShowActivityQue. The Intent carries no
 * extra, so MainActivity gets no record of which server was tapped.
 */
package com.ralriDor.avatarify.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralriDor.avatarify.R;
import com.ralriDor.avatarify.admob.AdmobAdClass;
import com.ralriDor.avatarify.fb.AllAdsKeyPlace;
import com.ralriDor.avatarify.fb.Common;

public class ServerActivity extends AppCompatActivity {
    private TextView txtServerOne, txtServerSecond, txtServerThird;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server);
        Common.BannerFB(this, findViewById(R.id.flBanner));
        Common.FBNative(this,
                findViewById(R.id.view_image),
                findViewById(R.id.blur_image),
                findViewById(R.id.fb_native),
                findViewById(R.id.my_template));

        // The interstitial load is requested before the call to show it, on every creation of this
        // screen.
        AllAdsKeyPlace.LoadInterstitialAds(ServerActivity.this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(ServerActivity.this);
        txtServerOne = findViewById(R.id.txtServerOne);
        txtServerSecond = findViewById(R.id.txtServerSecond);
        txtServerThird = findViewById(R.id.txtServerThird);
        // The three listeners are identical lambdas, so changing one server's target means editing
        // only that lambda.
        txtServerOne.setOnClickListener(view -> {
            AdmobAdClass.AdSplashRequestQue(ServerActivity.this);
            AdmobAdClass.AdShowActivityQue(getApplicationContext(), () -> {
                startActivity(new Intent(ServerActivity.this, MainActivity.class));
            });
        });
        txtServerSecond.setOnClickListener(view -> {
            AdmobAdClass.AdSplashRequestQue(ServerActivity.this);
            AdmobAdClass.AdShowActivityQue(getApplicationContext(), () -> {
                startActivity(new Intent(ServerActivity.this, MainActivity.class));
            });
        });
        txtServerThird.setOnClickListener(view -> {
            AdmobAdClass.AdSplashRequestQue(ServerActivity.this);
            AdmobAdClass.AdShowActivityQue(getApplicationContext(), () -> {
                startActivity(new Intent(ServerActivity.this, MainActivity.class));
            });
        });

    }
}
