/*
 * Shows bundled raw items in a two-column grid and mixes in native ads once they load. Tapping an
 * entry hands navigation to ServerActivity over to AdmobAdClass's queue. The image entries are
 * added first; initNativeAds then requests half that many ads, and addNativeAd splices each loaded
 * ad into objects at a computed index.
 */
package com.ralriDor.avatarify.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.ralriDor.avatarify.R;
import com.ralriDor.avatarify.adapter.ImageListAdapter;
import com.ralriDor.avatarify.admob.AdmobAdClass;
import com.ralriDor.avatarify.fb.AllAdsKeyPlace;
import com.ralriDor.avatarify.fb.Common;
import com.ralriDor.avatarify.utils.Constants;
import com.ralriDor.avatarify.utils.MyPref;

import java.util.ArrayList;

public class ImageListActivity extends AppCompatActivity {
    private RecyclerView rvAllAnimation;
    private ArrayList<Object> objects;
    private ImageListAdapter imageListAdapter;
    private MyPref myPref;
    private NativeAdsManager fbNativeAdsManager;
    private ArrayList<NativeAd> nativeAds = new ArrayList<>();
    /**
     * The first ad goes at index 3, and each later ad's index grows by AD_POSITION_EVERY_COUNT.
     */
    private final int AD_POSITION = 3;
    private final int AD_POSITION_EVERY_COUNT = 3;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_list);
        Common.BannerFB(this, findViewById(R.id.flBanner));


        AllAdsKeyPlace.LoadInterstitialAds(ImageListActivity.this);
        AllAdsKeyPlace.ShowInterstitialAdsOnCreate(ImageListActivity.this);

        objects = new ArrayList<>();
        myPref = new MyPref(this);
        rvAllAnimation = findViewById(R.id.rvAllAnimation);
        rvAllAnimation.setLayoutManager(new GridLayoutManager(this, 2));
        rvAllAnimation.setHasFixedSize(true);

        // The adapter shares the objects list, so inserting an ad into it and notifying the
        // adapter is enough to show it. ServerActivity is started only inside the callback passed
        // to AdShowActivityQue.
        imageListAdapter = new ImageListAdapter(this, objects, (item, position) -> {


            AdmobAdClass.AdSplashRequestQue(ImageListActivity.this);
            AdmobAdClass.AdShowActivityQue(getApplicationContext(), () -> {


                startActivity(new Intent(ImageListActivity.this, ServerActivity.class));


            });


        });

        rvAllAnimation.setAdapter(imageListAdapter);

        objects.add(R.raw.baby_single);
        objects.add(R.raw.dog_single);
        objects.add(R.raw.mona_single);
        objects.add(R.raw.monroe_single);
        objects.add(R.raw.trump_single);
        objects.add(R.raw.valentine_single);

        imageListAdapter.notifyItemList(objects);
        initNativeAds(objects.size());

    }

    private void initNativeAds(int size) {
        // Requests size / 2 ads, which is 3 for the six images, using the key stored under
        // Constants.F_N1 (empty by default).
        fbNativeAdsManager = new NativeAdsManager(this, myPref.getPref(Constants.F_N1, ""), size / 2);
        fbNativeAdsManager.setListener(new NativeAdsManager.Listener() {
            @Override
            public void onAdsLoaded() {
                int uniqueNativeAdCount = fbNativeAdsManager.getUniqueNativeAdCount();
                // Ads are taken in order, and slot i gets the i-th ad; onAdError inserts nothing,
                // so the list keeps only images.
                for (int i = 0; i < uniqueNativeAdCount; i++) {
                    NativeAd ad = fbNativeAdsManager.nextNativeAd();
                    addNativeAd(i, ad);
                }
            }

            @Override
            public void onAdError(AdError adError) {

            }
        });
        fbNativeAdsManager.loadAds();
    }

    // Native ads are placed in the list after every AD_POSITION_EVERY_COUNT items.
    private void addNativeAd(int i, NativeAd ad) {
        if (ad == null) {
            return;
        }

        // An ad already in slot i is unregistered and removed from both lists before the new one
        // goes in.
        if (nativeAds.size() > i && nativeAds.get(i) != null) {
            nativeAds.get(i).unregisterView();
            objects.remove(AD_POSITION + i * AD_POSITION_EVERY_COUNT);
            nativeAds.remove(i);
            imageListAdapter.notifyDataSetChanged();
        }
        nativeAds.add(i, ad);
        // Indexes count the ads inserted earlier. With six images: i=0 gives 3 (size 6 > 3,
        // inserted, size 7); i=1 gives 6 (7 > 6, inserted, size 8); i=2 gives 9, which is not
        // below 8, so that ad is kept in nativeAds but never shown.
        int index = AD_POSITION + (i * AD_POSITION_EVERY_COUNT);
        if (objects.size() > index) {
            objects.add(index, ad);
            imageListAdapter.notifyItemInserted(index);
        }
    }
}
