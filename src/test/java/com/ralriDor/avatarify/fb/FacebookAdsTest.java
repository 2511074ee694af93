/*
 * Checks the com.facebook.ads flows on Robolectric screens: interstitial loading across two keys,
 * the native interstitial dialog expected when both keys are empty, the activity change helpers,
 * and the native block and banner on a screen. Static flags and keys are reset before each test.
 * The helpers idle the main looper so that posted work finishes before the assertions run.
 */
package com.ralriDor.avatarify.fb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.facebook.ads.AdView;
import com.ralriDor.avatarify.R;
import com.ralriDor.avatarify.ui.FirstActivity;
import com.ralriDor.avatarify.ui.MainActivity;
import com.ralriDor.avatarify.ui.ProcessingActivity;
import com.ralriDor.avatarify.ui.ServerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FacebookAdsTest {
    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());

    @Before
    public void setUp() {
        // These statics can carry their values over from a previous test, so each test starts with
        // nothing loaded or requested and NativeAddLoaded at 0.
        AllInterstitialAdPriority0.FBCreateLoadedFlag = false;
        AllInterstitialAdPriority0.FBCreateRequestFlag = false;
        AllAdsKeyPlace.NativeAddLoaded = 0;
        // Fixed non-empty keys. The title assertions expect "Advertiser" followed by
        // FB_Native_KEY, so they depend on this value.
        Common.FB_Intertitial_KEY = "100000000000001_401";
        Common.FB_Intertitial_KEY_Two = "100000000000001_402";
        Common.FB_Native_KEY = "100000000000001_301";
        Common.FB_Banner = "100000000000001_201";
    }

    @Test
    public void firstKeyLoadsAndShowsOnTheNextScreensCreate() {
        // With the second key empty, only the first key can serve the interstitial.
        Common.FB_Intertitial_KEY_Two = "";
        assertShowsOnCreate();
    }

    @Test
    public void secondKeyShowsWhenTheFirstFails() {
        // With the first key empty, the show must come from the second key.
        Common.FB_Intertitial_KEY = "";
        assertShowsOnCreate();
    }

    /** One screen loads the ad; the next shows it after the 3 s dialog, and its dismissal reloads. */
    private void assertShowsOnCreate() {
        open(ServerActivity.class);
        // After the first screen idles, the request flag must be cleared, meaning the load has
        // finished rather than still pending.
        assertFalse("still loading", AllInterstitialAdPriority0.FBCreateRequestFlag);
        open(ProcessingActivity.class);
        // ProcessingActivity's create is expected to put up a ProgressDialog. Three seconds of
        // looper time must dismiss it and leave a fresh load done.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof ProgressDialog && loading.isShowing());
        looper.idleFor(Duration.ofSeconds(3));
        assertFalse(loading.isShowing());
        assertTrue("no reload after the dismissal", AllInterstitialAdPriority0.FBCreateLoadedFlag);
    }

    @Test
    public void nativeInterstitialShowsWhenBothKeysFailAndClosesThroughImgCloseOrBack() {
        // With both keys empty, the helper is expected to fall back to the native ad dialog.
        Common.FB_Intertitial_KEY = Common.FB_Intertitial_KEY_Two = "";
        Activity server = open(ServerActivity.class);

        AllInterstitialAdPriority0.ChangeActivityWithAds(server, MainActivity.class, "false");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NativeAdsInterstitialAds && dialog.isShowing());
        assertEquals("Advertiser " + Common.FB_Native_KEY, ((TextView) dialog.findViewById(R.id.native_ad_title)).getText().toString());
        // Closing through ImgClose must start MainActivity exactly once, and one more second of
        // looper time must dismiss the dialog.
        dialog.findViewById(R.id.ImgClose).performClick();
        assertContinuedOnceTo(MainActivity.class);
        looper.idleFor(Duration.ofSeconds(1));
        assertFalse("img still showing", dialog.isShowing());

        AllInterstitialAdPriority0.ChangeActivityWithAds(server, MainActivity.class, "false");
        Dialog again = ShadowDialog.getLatestDialog();
        // A second call must build a new dialog rather than reuse the closed one. A back press,
        // sent as key down then key up, must close it the same way.
        assertTrue(again != dialog && again.isShowing());
        again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertContinuedOnceTo(MainActivity.class);
        looper.idleFor(Duration.ofSeconds(1));
        assertFalse("back still showing", again.isShowing());
        // The "false" argument must leave the source screen running.
        assertFalse(server.isFinishing());
    }

    @Test
    public void changeActivityStartsTheDestinationAndFinishesTheSourceForTrue() {
        Activity first = open(FirstActivity.class);
        // With "true", the source is finishing after the start. ChangeActivityWithoutAds with
        // "false" starts the destination without finishing the source.
        AllInterstitialAdPriority0.ChangeActivityWithAds(first, ServerActivity.class, "true");
        assertContinuedOnceTo(ServerActivity.class);
        assertTrue(first.isFinishing());

        Activity second = open(FirstActivity.class);
        AllInterstitialAdPriority0.ChangeActivityWithoutAds(second, ServerActivity.class, "false");
        assertContinuedOnceTo(ServerActivity.class);
        assertFalse(second.isFinishing());
    }

    @Test
    public void nativeBlockAndBannerFillTheScreen() {
        Activity withAd = open(ProcessingActivity.class);
        assertEquals(View.GONE, withAd.findViewById(R.id.view_image).getVisibility());
        assertEquals(View.GONE, withAd.findViewById(R.id.blur_image).getVisibility());
        assertEquals(View.VISIBLE, withAd.findViewById(R.id.fb_native).getVisibility());
        assertEquals(View.GONE, withAd.findViewById(R.id.my_template).getVisibility());
        assertEquals("Advertiser " + Common.FB_Native_KEY,
                ((TextView) withAd.findViewById(R.id.fb_native).findViewById(R.id.native_ad_title)).getText().toString());
        assertTrue(((android.view.ViewGroup) withAd.findViewById(R.id.flBanner)).getChildAt(0) instanceof AdView);

        // With an empty native key, the placeholders must stay visible and fb_native must stay
        // hidden.
        Common.FB_Native_KEY = "";
        Activity withoutAd = open(ProcessingActivity.class);
        assertEquals(View.VISIBLE, withoutAd.findViewById(R.id.view_image).getVisibility());
        assertEquals(View.VISIBLE, withoutAd.findViewById(R.id.blur_image).getVisibility());
        assertEquals(View.GONE, withoutAd.findViewById(R.id.fb_native).getVisibility());
    }

    private Activity open(Class<? extends Activity> activityClass) {
        Activity activity = Robolectric.buildActivity(activityClass).setup().get();
        looper.idle();
        return activity;
    }

    /**
     * getNextStartedActivity consumes intents, so a null second read proves there was exactly one
     * start.
     */
    private void assertContinuedOnceTo(Class<? extends Activity> destination) {
        looper.idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(destination.getName(), next.getComponent().getClassName());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
