/*
 * Shows a splash screen that checks connectivity, then posts the package name to the ad-config
 * endpoint and, after a fixed three-second delay, opens FirstActivity. When offline it shows a
 * non-cancelable dialog with exit and settings actions, and onResume retries once the dialog is up
 * and the network is back. The server reply is written key by key into MyPref. setMyPref then
 * copies the stored values into static fields of Common and initializes MobileAds. On an error or
 * a partial parse, whatever MyPref already holds is used.
 */
package com.ralriDor.avatarify.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.ralriDor.avatarify.R;
import com.ralriDor.avatarify.api.WebCallType;
import com.ralriDor.avatarify.api.WebRequest;
import com.ralriDor.avatarify.api.WebResponseListener;
import com.ralriDor.avatarify.fb.Common;
import com.ralriDor.avatarify.utils.Constants;
import com.ralriDor.avatarify.utils.MyPref;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.ralriDor.avatarify.utils.Constants.*;

public class SplashActivity extends AppCompatActivity implements  WebResponseListener {
    ImageView iv ;
    MyPref myPref;
    Dialog dialog;
    /**
     * Created in init and cancelled in onDestroy so the delayed navigation does not fire after the
     * activity is gone.
     */
    Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        myPref=new MyPref(this);
        dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.internet_connection_dialog);
        dialog.setCancelable(false);
        // Online starts init immediately; offline leaves the start to onResume once the dialog's
        // condition clears.
        if (Common.isNetworkConnected(this)) {
            dialog.dismiss();
            init();

        } else {
            dialog.show();
        }
        dialog.findViewById(R.id.txtExit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishAffinity();
            }
        });
        dialog.findViewById(R.id.txtSetting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Coming back from the settings screen triggers onResume, which re-checks the
                // network.
                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Acts only while the offline dialog is showing, so an ordinary resume does not run init a
        // second time.
        if (dialog.isShowing() && Common.isNetworkConnected(this)) {
            dialog.dismiss();
            init();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

    private void init() {
        WebRequest webRequest = new WebRequest(this);
        JSONObject param = new JSONObject();
        try {
            param.put("package_name", getPackageName());
            // The reply arrives later in onResponse or onError; the navigation timer below is
            // scheduled independently and does not wait for it.
            webRequest.POST_METHOD(Constants.BASEURL, param,null, SplashActivity.this,WebCallType.AD,false );
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final Handler handler = new Handler();
        timer = new Timer();
        TimerTask doAsynchronousTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask.run executes on the Timer's background thread, so posting to the
                // Handler created here on the main thread moves the activity start onto the UI
                // thread.
                handler.post(() -> {
                    Intent intent = new Intent(SplashActivity.this, FirstActivity.class);
                    startActivity(intent);
                    finish();
                });
            }
        };
        // Navigation happens 3000 ms after init whether or not the request has finished.
        timer.schedule(doAsynchronousTask, 3000);
    }

    @Override
    public void onResponse(Object response, WebCallType webCallType) {
        try {
            JSONObject obj = new JSONObject(response.toString());
            // Expected shape: an object whose "data" field is a string that itself holds a JSON
            // array of config objects.
            String data = obj.getString("data");
            JSONArray array = new JSONArray(data);
            // Every element writes the same keys, so with several elements the last one wins. A
            // missing key throws JSONException, which ends the loop while values already stored
            // stay saved.
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                setFacebookId(object);
                setGoogleId(object);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after both success and a parse failure, so the Common fields are filled from MyPref
        // either way.
        setMyPref();
    }

    @Override
    public void onError(String error) {
        // A failed request falls back to whatever MyPref already holds.
        setMyPref();
    }

    /**
     * getString throws on an absent key, so keys are stored in order only up to the first missing
     * one.
     */
    public void setFacebookId(JSONObject jsonObject) throws JSONException {
        myPref.setPref(FAPPID,jsonObject.getString(FAPPID));
        myPref.setPref(F_B1,jsonObject.getString(F_B1));
        myPref.setPref(F_B2,jsonObject.getString(F_B2));
        myPref.setPref(F_N1,jsonObject.getString(F_N1));
        myPref.setPref(F_N2,jsonObject.getString(F_N2));
        myPref.setPref(F_F1,jsonObject.getString(F_F1));
        myPref.setPref(F_F2,jsonObject.getString(F_F2));
    }
    public void setGoogleId(JSONObject jsonObject) throws JSONException {
        myPref.setPref(GAPPID,jsonObject.getString(GAPPID));
        myPref.setPref(G_B1,jsonObject.getString(G_B1));
        myPref.setPref(G_B2,jsonObject.getString(G_B2));
        myPref.setPref(G_N1,jsonObject.getString(G_N1));
        myPref.setPref(G_N2,jsonObject.getString(G_N2));
        myPref.setPref(G_F1,jsonObject.getString(G_F1));
        myPref.setPref(G_F2,jsonObject.getString(G_F2));
    }
    public void setMyPref(){
        //google
        MobileAds.initialize(this,myPref.getPref(GAPPID,""));

        //facebook
        Common.FB_AppID=myPref.getPref(FAPPID,"234234234234234234");
        Common.FB_Banner=myPref.getPref(F_B1,"");
        Common.FB_Banner_TWO=myPref.getPref(F_B2,"");
        Common.FB_Native_KEY=myPref.getPref(F_N1,"");
        Common.FB_Native_KEY_Two=myPref.getPref(F_N2,"");
        Common.FB_Intertitial_KEY=myPref.getPref(F_F1,"");
        Common.FB_Intertitial_KEY_Two=myPref.getPref(F_F2,"");

        //admob
        Common.am_Banner=myPref.getPref(G_B1,"");
        Common.am_Banner_TWO=myPref.getPref(G_B2,"");
        Common.am_naive=myPref.getPref(G_N1,"");
        Common.am_naive_TWO=myPref.getPref(G_N2,"");
        Common.am_Interstitial=myPref.getPref(G_F1,"");
        Common.am_Interstitial_TWO=myPref.getPref(G_F2,"");
    }
}
