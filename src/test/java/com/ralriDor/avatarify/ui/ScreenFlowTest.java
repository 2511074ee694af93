/*
 * Walks the app's screen chain and the AdMob step on Robolectric. Each tap is checked to start
 * nothing until the main looper runs, and then to start exactly one expected screen. The list test
 * reads the adapter's view types, and the AdMob test counts continuation runs task by task.
 */
package com.ralriDor.avatarify.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAdLayout;
import com.ralriDor.avatarify.R;
import com.ralriDor.avatarify.admob.AdmobAdClass;
import com.ralriDor.avatarify.fb.Common;
import com.ralriDor.avatarify.utils.Constants;
import com.ralriDor.avatarify.utils.MyPref;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ScreenFlowTest {
    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());

    @Before
    public void setUp() {
        // A non-empty interstitial unit id gives the AdMob step an ad to load. One test blanks it
        // later.
        Common.am_Interstitial = "ca-app-pub-0000000000000000/4000000001";
    }

    @Test
    public void eachScreenOpensTheNextAfterTheAdmobStep() throws Exception {
        Activity first = open(new Intent(RuntimeEnvironment.getApplication(), FirstActivity.class));
        Activity list = open(tap(first, R.id.btnStart, ImageListActivity.class));
        RecyclerView animations = list.findViewById(R.id.rvAllAnimation);
        // Tapping the first cell must open the server screen; in the adapter, only image cells
        // carry a click listener.
        Activity server = open(tap(animations.getChildAt(0), ServerActivity.class));
        // Each of the three server buttons must lead to MainActivity, and only the intent from the
        // third is opened.
        tap(server, R.id.txtServerOne, MainActivity.class);
        tap(server, R.id.txtServerSecond, MainActivity.class);
        Activity main = open(tap(server, R.id.txtServerThird, MainActivity.class));
        Activity saveType = open(tap(main, R.id.btnNext, SaveTypeActivity.class));
        tap(saveType, R.id.llGallery, ProcessingActivity.class);
        open(tap(saveType, R.id.llVideo, ProcessingActivity.class));
    }

    @Test
    public void animationListMixesNativeAdsInAtThreeAndSix() throws Exception {
        new MyPref(RuntimeEnvironment.getApplication()).setPref(Constants.F_N1, "100000000000001_301");
        RecyclerView withAds = animations();
        // With F_N1 set, the six images gain two ad cells, giving 8 items with ads at positions 3
        // and 6.
        assertEquals(8, withAds.getAdapter().getItemCount());
        for (int i = 0; i < 8; i++) {
            assertEquals("item " + i, i == 3 || i == 6, isNativeAd(withAds, i));
        }

        new MyPref(RuntimeEnvironment.getApplication()).setPref(Constants.F_N1, "");
        RecyclerView withoutAds = animations();
        // With F_N1 empty, only the 6 images remain.
        assertEquals(6, withoutAds.getAdapter().getItemCount());
        for (int i = 0; i < 6; i++) {
            assertEquals("item " + i, false, isNativeAd(withoutAds, i));
        }
    }

    @Test
    public void admobStepContinuesOnceAfterTheAdClosesOrAtOnceWithoutAd() throws Exception {
        Activity first = open(new Intent(RuntimeEnvironment.getApplication(), FirstActivity.class));
        int[] runs = {0};
        AdmobAdClass.AdSplashRequestQue(first);
        AdmobAdClass.AdShowActivityQue(first, () -> runs[0]++);
        // After a single task the ad is showing and the continuation must not have run yet. After
        // a full drain it must have run exactly once.
        looper.runOneTask();
        assertEquals("continued while the ad shows", 0, runs[0]);
        looper.idle();
        assertEquals(1, runs[0]);

        // An empty unit id is expected to make the load fail. The continuation must then run
        // within one task, and later tasks must never run it again.
        Common.am_Interstitial = "";
        AdmobAdClass.AdSplashRequestQue(first);
        AdmobAdClass.AdShowActivityQue(first, () -> runs[0]++);
        looper.runOneTask();
        assertEquals(2, runs[0]);
        looper.idle();
        assertEquals(2, runs[0]);
    }

    private RecyclerView animations() throws ClassNotFoundException {
        return open(new Intent(RuntimeEnvironment.getApplication(), ImageListActivity.class)).findViewById(R.id.rvAllAnimation);
    }

    /**
     * Builds a holder for the position's view type instead of reading laid-out children, so
     * positions off screen count too. An ad cell's root is a NativeAdLayout.
     */
    private static boolean isNativeAd(RecyclerView animations, int position) {
        RecyclerView.Adapter<?> adapter = animations.getAdapter();
        return adapter.createViewHolder(animations, adapter.getItemViewType(position)).itemView instanceof NativeAdLayout;
    }

    private Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> activityClass = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        looper.idle();
        return activity;
    }

    private Intent tap(Activity activity, int id, Class<? extends Activity> expected) {
        return tap(activity.findViewById(id), expected);
    }

    /** Taps the view and checks that the expected screen starts, after the AdMob step only. */
    private Intent tap(View view, Class<? extends Activity> expected) {
        view.performClick();
        // Nothing may start before the looper runs, because the next screen opens only as the
        // AdMob step's continuation.
        assertNull("started before the AdMob step", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        looper.idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // A second read must be null, so the tap started exactly one screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        return next;
    }
}
