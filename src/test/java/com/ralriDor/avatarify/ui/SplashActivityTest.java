/*
 * Checks the splash screen against the ad settings server. With the server up, its settings must
 * reach MyPref and the Common keys. With it stopped, the defaults must stay. Without a network, a
 * dialog offers exit or the wireless settings, and the splash must go on once the network is back.
 * One server is shared by the tests and restarted on its old port when a test stops it.
 */
package com.ralriDor.avatarify.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;

import adsettings.AdSettingsServer;

import com.ralriDor.avatarify.R;
import com.ralriDor.avatarify.fb.Common;
import com.ralriDor.avatarify.utils.Constants;
import com.ralriDor.avatarify.utils.MyPref;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Iterator;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private static HttpServer server;

    @Before
    public void setUp() throws Exception {
        // The static field survives across tests, so the server starts only for the first one.
        if (server == null) {
            server = AdSettingsServer.start(0);
        }
        // Blanked so the assertions can pass only if the splash writes these keys, and so a
        // stopped server leaves them empty.
        Common.FB_AppID = Common.FB_Banner = Common.am_Interstitial = "";
    }

    @Test
    public void keepsTheServersAdSettingsThenOpensFirstScreen() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = nextStartedActivity();

        assertEquals(FirstActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The expected values come from the server's data file: the first object in the array
        // stored under the app's package name.
        JSONObject settings = new JSONObject(new String(Files.readAllBytes(Paths.get(AdSettingsServer.DATA_FILE)),
                StandardCharsets.UTF_8)).getJSONArray(splash.getPackageName()).getJSONObject(0);
        MyPref myPref = new MyPref(splash);
        for (Iterator<String> keys = settings.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Every key of that object must be saved under the same name with the same string
            // value.
            assertEquals(key, settings.getString(key), myPref.getPref(key, null));
        }
        assertEquals(settings.getString(Constants.FAPPID), Common.FB_AppID);
        assertEquals(settings.getString(Constants.F_B1), Common.FB_Banner);
        assertEquals(settings.getString(Constants.F_N2), Common.FB_Native_KEY_Two);
        assertEquals(settings.getString(Constants.F_F2), Common.FB_Intertitial_KEY_Two);
        assertEquals(settings.getString(Constants.G_N1), Common.am_naive);
        assertEquals(settings.getString(Constants.G_F1), Common.am_Interstitial);
    }

    @Test
    public void withNothingListeningTheDefaultsStayAndFirstScreenOpens() throws Exception {
        int port = server.getAddress().getPort();
        // The port is kept so the finally block can start the server again on it for later tests.
        server.stop(0);
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            Intent next = nextStartedActivity();

            assertEquals(FirstActivity.class.getName(), next.getComponent().getClassName());
            // F_B1 must never be saved, and FB_Banner must stay at the value setUp gave it.
            assertNull(new MyPref(splash).getPref(Constants.F_B1, null));
            assertEquals("", Common.FB_Banner);
        } finally {
            server = AdSettingsServer.start(port);
        }
    }

    @Test
    public void withoutNetworkTheDialogOffersExitAndSettings() {
        Application app = RuntimeEnvironment.getApplication();
        // With no active network at all, the splash must answer with its dialog.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.txtSetting).performClick();
        // The settings tap must start the wireless settings action, and the exit tap must finish
        // the splash without starting anything.
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        dialog.findViewById(R.id.txtExit).performClick();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void networkTurnedOnInSettingsLetsTheSplashGoOnOnReturn() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The original network is saved so it can be restored while the splash is stopped.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.txtSetting).performClick();
        // Stopping and restarting the controller mimics leaving for the settings screen and coming
        // back with the network on.
        controller.pause().stop();
        shadowOf(connectivity).setActiveNetworkInfo(network);
        controller.restart().start().resume();

        assertFalse(dialog.isShowing());
        nextStartedActivity(); // the settings screen
        assertEquals(FirstActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
    }

    /** Runs the main looper while the request and the splash timer work in their own threads. */
    private static Intent nextStartedActivity() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Polls for up to 10 s, 50 ms apart, draining the main looper each time.
        // getNextStartedActivity removes what it returns, and the timeout fails the test with an
        // AssertionError.
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        throw new AssertionError("no activity started");
    }
}
