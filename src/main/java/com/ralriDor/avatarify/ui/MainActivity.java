package com.ralriDor.avatarify.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralriDor.avatarify.R;
import com.ralriDor.avatarify.admob.AdmobAdClass;

/**
 * The screen after a server is chosen: its button opens the save type choice after the queued ad
 * step.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btnNext).setOnClickListener(view -> {
            // The request must come first: it clears the queue, so in the other order the
            // continuation would be dropped.
            AdmobAdClass.AdSplashRequestQue(MainActivity.this);
            AdmobAdClass.AdShowActivityQue(getApplicationContext(), () -> {
                // Each tap makes a new request, so a second tap before the ad resolves replaces
                // the first continuation.
                startActivity(new Intent(MainActivity.this, SaveTypeActivity.class));
            });
        });
    }
}
