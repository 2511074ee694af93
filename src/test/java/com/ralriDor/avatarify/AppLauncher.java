/*
 * Drives each screen through the same cycle: build the activity from the intent the previous
 * screen started, run four seconds of main looper time, save a screenshot, tap the button listed
 * for that screen index, then poll for the next started intent. The walk ends when no intent
 * appears within six seconds. BUTTONS ties screen numbers to view id names.
 */
package com.ralriDor.avatarify;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import adsettings.AdSettingsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * The start: runs the app from its launcher intent on Robolectric, with the ad-settings stand-in
 * server, and walks it screen by screen through the first button of each, printing each screen's
 * name and writing a PNG of it under target/screens. Run with: mvn test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    /**
     * Indexed by screen number. A null entry means the screen gets no tap and the walk only waits
     * for it to start the next one. The last index is never tapped, because the check screen + 1 <
     * BUTTONS.length fails there (7 < 7).
     */
    private static final String[] BUTTONS = {null, "btnStart", "rvAllAnimation", "txtServerOne", "btnNext", "llVideo", null};

    @Test
    public void start() throws Exception {
        AdSettingsServer.start(0);
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int screen = 0; intent != null; screen++) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            // idleFor advances the looper clock by 4 s, so delayed posts such as timers run before
            // the snapshot.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            System.out.println("Screen " + screen + ": " + activity.getClass().getSimpleName());
            snap(activity, new File("target/screens/" + screen + "-" + activity.getClass().getSimpleName() + ".png"));
            if (screen + 1 < BUTTONS.length && BUTTONS[screen] != null) {
                View button = activity.findViewById(app.getResources().getIdentifier(BUTTONS[screen], "id", app.getPackageName()));
                (button instanceof ViewGroup && !button.isClickable() ? ((ViewGroup) button).getChildAt(0) : button).performClick();
            }
            intent = null;
            // Background threads run in real time, so the loop sleeps 50 ms between looper drains.
            // getNextStartedActivity consumes the intent it returns.
            for (long end = System.currentTimeMillis() + 6000; intent == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
                shadowOf(Looper.getMainLooper()).idle();
                intent = shadowOf(app).getNextStartedActivity();
            }
        }
    }

    private static void snap(Activity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
