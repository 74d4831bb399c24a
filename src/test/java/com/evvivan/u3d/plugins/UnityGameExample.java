/*
 * Plays one short session the way a game's scripts would call the plug-in, then prints each
 * message the game received.
 */
package com.evvivan.u3d.plugins;

import android.os.Looper;

import com.evvivan.u3d.plugins.google.admob.AdMobManager;
import com.evvivan.u3d.plugins.google.admob.AdUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** The game's part, as a Unity game's scripts play it; not in the default test run: mvn -B test -Dtest=UnityGameExample */
@RunWith(RobolectricTestRunner.class)
public class UnityGameExample {

    @Test
    public void play() throws Exception {
        // Start comes first: it resets static state and gives AdUtils its activity.
        UnityGame.start();
        AdMobManager ads = AdMobManager.getInstance();
        ads.configureAdUnits("example-banner-unit", "example-interstitial-unit", true);
        ads.showBanner(0, 3, 0, 0, "color_bg=000000");
        ads.loadInterstitial("");
        // Idling the main looper answers the queued interstitial load, so there is a loaded ad to
        // show.
        shadowOf(Looper.getMainLooper()).idle();
        ads.showInterstitial();
        AdUtils.showToast(4, 0, "Welcome back!", 0, 0);
        AdUtils.showAlert(0, "Quit?", "Your progress is saved.", "SYS_YES", null, "SYS_NO", "OnQuitAnswer");
        // Idles again to run the work still queued on the main thread, such as the interstitial's
        // open and close callbacks.
        shadowOf(Looper.getMainLooper()).idle();

        // Messages are read from the "Unity" log, in the order they were sent.
        for (String message : UnityGame.messages()) {
            System.out.println("The game received " + message);
        }
    }
}
