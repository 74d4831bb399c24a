/*
 * Drives AdMobManager through its banner, interstitial and opt-out calls. It checks the layout,
 * the visibility, the "Ads" log line of each load and the messages sent to the game. Each test
 * starts a fresh game with a known ANDROID_ID. configured() sets padded unit ids. idle() runs the
 * main looper, where a load is answered with an ad while the device is online and with a network
 * error while it is not. Game messages name AdmobAdAgent methods by single letters, as these tests
 * pin them.
 */
package com.evvivan.u3d.plugins.google.admob;

import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evvivan.u3d.plugins.UnityGame;
import com.evvivan.u3d.plugins.common.NPUnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdMobManagerTest {
    /**
     * Kept fixed so the opt-out and test-device checks see the same device id.
     */
    private static final String ANDROID_ID = "9774d56d682e549c";
    private NPUnityPlayerActivity activity;

    @Before
    public void startGame() throws Exception {
        activity = UnityGame.start().get();
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
    }

    private AdMobManager configured() {
        AdMobManager manager = AdMobManager.getInstance();
        // The spaces around the banner unit check that it is trimmed: loads log "banner-unit".
        manager.configureAdUnits(" banner-unit ", "interstitial-unit", false);
        return manager;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String adsLog() {
        return ShadowLog.getLogsForTag("Ads").toString();
    }

    private static RelativeLayout.LayoutParams bannerParams(AdMobManager manager) {
        return (RelativeLayout.LayoutParams) manager.bannerView.getLayoutParams();
    }

    @Test
    public void shownBannerStandsInTheContentAtItsPositionAndReportsLoadAndImpression() {
        AdMobManager manager = configured();
        // Position 1 puts the banner at bottom-right, and size 5 logs BANNER. Extras split on "&"
        // into key=value pairs, with spaces trimmed; the piece without "=" is dropped.
        manager.showBanner(1, 5, 10, 20, "color_bg=000000&  tag = x &broken");
        idle();

        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(content, manager.bannerLayout.getParent());
        RelativeLayout.LayoutParams params = bannerParams(manager);
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_RIGHT]);
        // The offsets become the right and bottom margins, 10 and 20, because the banner is
        // aligned to those edges.
        assertEquals(Arrays.asList(0, 0, 10, 20),
                Arrays.asList(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin));
        assertTrue(adsLog(), adsLog().contains("banner banner-unit BANNER extras=Bundle[{color_bg=000000, tag=x}]"));
        // "a" reports the load and "k" the impression; both arrive only once idle answers the
        // load.
        assertEquals(Arrays.asList("AdmobAdAgent.a: ", "AdmobAdAgent.k: "), UnityGame.messages());
    }

    @Test
    public void bannerIsHiddenShownMovedPausedResumedAndRemoved() {
        AdMobManager manager = configured();
        // hidden=true loads the banner but leaves it GONE, and childDirected 1 shows up later as
        // childDirected=true.
        manager.showBannerWithOptions(0, 0, 0, 0, true, null, 1);
        idle();
        assertEquals(View.GONE, manager.bannerView.getVisibility());
        assertEquals(Collections.singletonList("AdmobAdAgent.a: "), UnityGame.messages());

        manager.showBannerView();
        assertEquals(View.VISIBLE, manager.bannerView.getVisibility());
        manager.hideBanner();
        assertEquals(View.GONE, manager.bannerView.getVisibility());

        // Position 7 with offsets 3 and 4 centres the banner vertically at the left, with 4 as its
        // top margin.
        manager.positionBanner(7, 3, 4);
        assertEquals(RelativeLayout.TRUE, bannerParams(manager).getRules()[RelativeLayout.CENTER_VERTICAL]);
        assertEquals(RelativeLayout.TRUE, bannerParams(manager).getRules()[RelativeLayout.ALIGN_PARENT_LEFT]);
        assertEquals(4, bannerParams(manager).topMargin);

        // Resuming an attached banner only loads again, giving a second "Ads" line that keeps the
        // child-directed flag.
        manager.resumeBanner();
        idle();
        assertEquals(2, ShadowLog.getLogsForTag("Ads").size());
        assertTrue(adsLog(), adsLog().contains("childDirected=true"));

        // Pausing detaches the view; the next resume builds a new one in the same layout and keeps
        // it GONE.
        manager.pauseBanner();
        assertNull(manager.bannerView.getParent());
        manager.resumeBanner();
        idle();
        assertEquals(3, ShadowLog.getLogsForTag("Ads").size());
        assertSame(manager.bannerLayout, manager.bannerView.getParent());
        assertEquals(View.GONE, manager.bannerView.getVisibility());
        // Three loads give three "a" messages and no "k" while the banner is hidden.
        assertEquals(Arrays.asList("AdmobAdAgent.a: ", "AdmobAdAgent.a: ", "AdmobAdAgent.a: "), UnityGame.messages());

        // Removing clears the view and detaches the layout from the content.
        manager.removeBanner();
        assertNull(manager.bannerView);
        assertNull(manager.bannerLayout.getParent());
    }

    @Test
    public void alignedBannerStandsAtTheTopWithItsPadding() {
        AdMobManager manager = configured();
        // Align index 2 is the right side at the top, with padding 15 as the top margin. Size 3
        // logs FULL_BANNER. An empty extras string gives no extras, and childDirected 2 logs
        // false.
        manager.showBannerAligned(3, 2, 15, false, "", 2);

        RelativeLayout.LayoutParams params = bannerParams(manager);
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_TOP]);
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals(15, params.topMargin);
        assertTrue(adsLog(), adsLog().contains("FULL_BANNER extras=null childDirected=false"));
    }

    @Test
    public void testModeAddsThisDevicesHashedId() {
        AdMobManager manager = configured();
        manager.setTestMode(true);
        manager.showBanner(0, 0, 0, 0, null);
        // Test mode adds the emulator id and the id the manager derives from the ANDROID_ID set in
        // startGame.
        assertTrue(adsLog(), adsLog().contains("testDevices=[EMULATOR, CF95DC53F383F9A836FD749F3EF439CD]"));
    }

    @Test
    public void missingManifestEntryTurnsAdsOff() {
        PackageInfo packageInfo = shadowOf(activity.getPackageManager())
                .getInternalMutablePackageInfo(activity.getPackageName());
        // Without this meta-data no load is logged, and the error goes to the "AdMobPlugin" tag.
        packageInfo.applicationInfo.metaData.remove("com.google.android.gms.version");

        configured().showBanner(0, 0, 0, 0, null);
        assertEquals("[]", adsLog());
        assertEquals("Error: meta-data com.google.android.gms.version is missing in AndroidManifest.xml, ad won't display.",
                ShadowLog.getLogsForTag("AdMobPlugin").get(0).msg);
    }

    @Test
    public void optOutOnThisDeviceAnswersDisabledUntilEnabledAgain() {
        AdMobManager manager = configured();
        // While ads are disabled, each call sends AD_IS_DISABLED through "b" and no banner view is
        // made.
        manager.disableAds();
        assertFalse(manager.isAdsEnabled());
        manager.showBanner(0, 0, 0, 0, null);
        manager.loadInterstitial(null);
        assertNull(manager.bannerView);
        assertEquals(Arrays.asList("AdmobAdAgent.b: AD_IS_DISABLED", "AdmobAdAgent.b: AD_IS_DISABLED"), UnityGame.messages());

        // Another ANDROID_ID reads as enabled, so the opt-out is tied to this device's id.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "another-device");
        assertTrue(manager.isAdsEnabled());
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        manager.enableAds();
        assertTrue(manager.isAdsEnabled());
    }

    @Test
    public void emptyAdUnitIdsLoadNothing() {
        AdMobManager manager = AdMobManager.getInstance();
        // A blank or null unit id skips the load and logs one AdMobPlugin line for each call.
        manager.configureAdUnits(" ", null, false);
        manager.showBanner(0, 0, 0, 0, null);
        manager.loadInterstitialAd(true, null, 0);
        idle();
        assertEquals("[]", adsLog());
        assertEquals(2, ShadowLog.getLogsForTag("AdMobPlugin").size());
    }

    @Test
    public void bannerEventsReachTheGameByTheirLetters() {
        AdMobManager manager = configured();
        // With no active network the load fails, and "b" carries network error code 2.
        shadowOf((ConnectivityManager) activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        manager.showBanner(0, 0, 0, 0, null);
        idle();
        BannerAdListener listener = new BannerAdListener();
        listener.onAdOpened();
        listener.onAdClosed();
        listener.onAdLeftApplication();
        // After the failure, the open, close and left-application calls are expected to bring c,
        // e, d and i, in that order.
        assertEquals(Arrays.asList("AdmobAdAgent.b: 2", "AdmobAdAgent.c: ", "AdmobAdAgent.e: ",
                "AdmobAdAgent.d: ", "AdmobAdAgent.i: "), UnityGame.messages());
    }

    @Test
    public void loadedInterstitialIsShownOnceWhenAsked() {
        AdMobManager manager = configured();
        manager.loadInterstitial("a=b");
        idle();
        assertEquals(Collections.singletonList("AdmobAdAgent.f: "), UnityGame.messages());
        manager.showInterstitial();
        idle();
        // The second show finds no loaded ad, so "j" appears only once.
        manager.showInterstitial();
        idle();
        assertEquals(Arrays.asList("AdmobAdAgent.f: ", "AdmobAdAgent.j: "), UnityGame.messages());
        assertTrue(adsLog(), adsLog().contains("interstitial interstitial-unit extras=Bundle[{a=b}]"));
    }

    @Test
    public void interstitialShowsItselfWhenLoadedIfAsked() {
        // Passing true shows the ad as soon as it loads, so one idle brings both "f" and "j".
        configured().loadInterstitialAd(true, null, 0);
        idle();
        assertEquals(Arrays.asList("AdmobAdAgent.f: ", "AdmobAdAgent.j: "), UnityGame.messages());
    }

    @Test
    public void failedInterstitialLoadIsReported() {
        AdMobManager manager = configured();
        shadowOf((ConnectivityManager) activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // Offline, the load fails with "h", and the later show has nothing to display.
        manager.loadInterstitialAd(true, null, 0);
        idle();
        manager.showInterstitial();
        idle();
        assertEquals(Collections.singletonList("AdmobAdAgent.h: "), UnityGame.messages());
    }
}
