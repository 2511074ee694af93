package com.ralriDor.avatarify.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ralriDor.avatarify.R;
import com.ralriDor.avatarify.admob.AdmobAdClass;

/**
 * The screen after the splash: its start button opens the animation list after the queued ad step.
 */
public class FirstActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        findViewById(R.id.btnStart).setOnClickListener(view -> {
            // The request must come first: it clears the queue, so in the other order the
            // continuation would be dropped.
            AdmobAdClass.AdSplashRequestQue(FirstActivity.this);
            AdmobAdClass.AdShowActivityQue(getApplicationContext(), () -> {
                // Each tap makes a new request, so a second tap before the ad resolves replaces
                // the first continuation.
                startActivity(new Intent(FirstActivity.this, ImageListActivity.class));
            });
        });
    }
}
