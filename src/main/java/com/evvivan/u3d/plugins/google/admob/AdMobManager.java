/*
 * Keeps a single ad manager that checks manifest requirements once, stores the banner and
 * interstitial unit IDs, and turns calls from Unity into runnables posted to the UI thread. The
 * runnables read and write this object's package-visible fields (bannerLayout, bannerView,
 * interstitialAd, pendingRequest and the ready flags). They report back through the notify and on
 * methods, which forward to the AdmobAdAgent GameObject. configureAdUnits must set the unit IDs
 * before any show or load call. A per-device opt-out stored in SharedPreferences blocks new banner
 * and interstitial requests.
 */
package com.evvivan.u3d.plugins.google.admob;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.mediation.admob.AdMobExtras;
import com.unity3d.player.UnityPlayer;

public class AdMobManager implements AlertListener {
    /**
     * Unity method names passed to UnitySendMessage; the AdmobAdAgent receiver must declare
     * methods with exactly these names.
     */
    private static final String CALLBACK_BANNER_LOADED = "a";
    private static final String CALLBACK_BANNER_FAILED = "b";
    private static final String CALLBACK_BANNER_CLICKED = "c";
    private static final String CALLBACK_BANNER_HIDDEN = "d";
    private static final String CALLBACK_BANNER_EXPANDED = "e";
    private static final String CALLBACK_INTERSTITIAL_LOADED = "f";

    private static final String CALLBACK_BANNER_ERROR = "g";
    private static final String CALLBACK_INTERSTITIAL_FAILED = "h";

    private static final String CALLBACK_BANNER_LEFT_APP = "i";
    private static final String CALLBACK_INTERSTITIAL_CLOSED = "j";
    private static final String CALLBACK_BANNER_IMPRESSION = "k";
    private static final String CALLBACK_UNUSED = "l";

    /**
     * Values for the childDirected argument: UNSET leaves the request untagged, and the other two
     * tag it true or false in CreateBannerRunnable.buildRequest.
     */
    static final int CHILD_DIRECTED_UNSET = 0;
    static final int CHILD_DIRECTED_TRUE = 1;
    static final int CHILD_DIRECTED_FALSE = 2;
    private static final String AD_IS_DISABLED_MESSAGE = "AD_IS_DISABLED";
    private static final String PREFS_NAME = "com.evvivan.prefs.admobad";
    private static final String PREFS_KEY_AD_DISABLED = "com.evvivan.prefs.admobad.key.ad_disabled";
    private static final String ADMOB_AGENT_OBJECT = "AdmobAdAgent";
    private static AdMobManager instance = null;

    RelativeLayout bannerLayout;
    AdView bannerView;
    InterstitialAd interstitialAd;
    /**
     * Captured once when the singleton is built, so it stays bound to the activity that was
     * current at that moment.
     */
    Activity activity = UnityPlayer.currentActivity;
    /**
     * Cleared in the constructor when any manifest check fails and never set back, so every method
     * that tests it returns without effect for the life of the instance.
     */
    private boolean adsEnabled = true;
    String bannerUnitId = null;
    String interstitialUnitId = null;
    boolean bannerHidden = false;
    boolean interstitialBlocked = false;
    boolean interstitialReady = false;
    boolean testMode = false;
    String testDeviceId = null;
    /**
     * Set only by onBannerLoaded and cleared by the show, remove and destroy paths; hideBanner and
     * showBannerView do nothing while it is false.
     */
    private boolean bannerReady = false;
    /**
     * Keeps the impression callback to at most once per show request.
     */
    boolean bannerImpressed = false;
    /**
     * Set by CreateBannerRunnable after loadAd and cleared when a new show starts; resumeBanner
     * acts only while it is non-null.
     */
    PendingBannerRequest pendingRequest = null;

    /**
     * All four checks run even after one fails, and any single failure disables ads; the test
     * device ID is fetched only when ads stay enabled.
     */
    private AdMobManager() {
        if (!AdPermissionChecker.checkPermission("android.permission.INTERNET", true, "ad won't display")) {
            adsEnabled = false;
        }
        if (!AdPermissionChecker.checkPermission("android.permission.ACCESS_NETWORK_STATE", true, "ad won't display")) {
            adsEnabled = false;
        }
        if (!AdPermissionChecker.checkActivity("com.google.android.gms.ads.AdActivity", true, "ad won't display")) {
            adsEnabled = false;
        }
        if (!AdPermissionChecker.checkLibrary("com.google.android.gms.version", true, "ad won't display")) {
            adsEnabled = false;
        }
        if (adsEnabled) {
            testDeviceId = fetchDeviceId();
        }
    }

    public final void sendUnityMessage(String methodName, String message) {
        UnityPlayer.UnitySendMessage(ADMOB_AGENT_OBJECT, methodName, message == null ? "" : message);
    }

    /**
     * Disabling stores the current ads identifier, tying the opt-out to that identifier; when the
     * identifier is empty nothing is written and the call has no effect. Enabling removes the key
     * whatever it holds. commit writes before returning.
     */
    private void saveAdsEnabled(boolean enabled) {
        SharedPreferences sharedPreferences = this.activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
            if (sharedPreferencesEditor != null) {
                if (!enabled) {
                    String adIdentifier = AdUtils.getAdsIdentifier();
                    if (!AdUtils.isEmpty(adIdentifier)) {
                        sharedPreferencesEditor.putString(PREFS_KEY_AD_DISABLED, adIdentifier);
                        sharedPreferencesEditor.commit();
                    }
                } else {
                    sharedPreferencesEditor.remove(PREFS_KEY_AD_DISABLED);
                    sharedPreferencesEditor.commit();
                }
            }
        }
    }

    /**
     * Created lazily on the first call; later methods dereference the activity read from
     * UnityPlayer.currentActivity, so that first call must come after the Unity activity exists.
     */
    public static AdMobManager getInstance() {
        if (instance == null) {
            instance = new AdMobManager();
        }
        return instance;
    }

    private void destroyBanner() {
        if (adsEnabled) {
            bannerReady = false;
            if (this.bannerView != null) {
                this.activity.runOnUiThread(new DestroyBannerRunnable(this));
            }
        }
    }

    private String fetchDeviceId() {
        return AdUtils.getDeviceId();
    }

    /**
     * Returns false only when a stored opt-out equals the current ads identifier. Example: stored
     * "X" and current "X" blocks ads, while stored "X" with current "Y" or null allows them, as
     * does having no stored value.
     */
    private boolean isAdsAllowed() {
        boolean notInUserBlackList = true;
        SharedPreferences sharedPreferences = this.activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            String value = sharedPreferences.getString(PREFS_KEY_AD_DISABLED, null);
            if (value != null) {
                String adIdentifier = AdUtils.getAdsIdentifier();
                if (adIdentifier == null || !adIdentifier.equals(value)) {
                    notInUserBlackList = true;
                } else {
                    notInUserBlackList = false;
                }
            }
        }
        return notInUserBlackList;
    }

    void notifyBannerHidden() {
        sendUnityMessage(CALLBACK_BANNER_HIDDEN, "");
    }

    void notifyBannerFailed(String msg) {
        sendUnityMessage(CALLBACK_BANNER_FAILED, msg);
    }

    public void configureAdUnits(String bannerUnitId, String interstitialUnitId, boolean testMode) {
        this.testMode = testMode;
        if (!AdUtils.isEmpty(bannerUnitId)) {
            this.bannerUnitId = bannerUnitId.trim();
        }
        if (!AdUtils.isEmpty(interstitialUnitId)) {
            this.interstitialUnitId = interstitialUnitId.trim();
        }
    }

    void notifyBannerExpanded() {
        sendUnityMessage(CALLBACK_BANNER_EXPANDED, "");
    }

    void notifyBannerError(String msg) {
        sendUnityMessage(CALLBACK_BANNER_ERROR, msg);
    }

    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }

    void notifyBannerClicked() {
        sendUnityMessage(CALLBACK_BANNER_CLICKED, "");
    }

    /**
     * Validates the banner unit and the opt-out, then posts ShowBannerAlignedRunnable with the
     * parsed extras. A missing unit ID only logs; an opted-out device gets the failed callback
     * with AD_IS_DISABLED_MESSAGE.
     */
    public void showBannerAligned(int sizeIndex, int horizontalAlignIndex, int verticalPadding,
                                  boolean isHidden, String extrasString,
                                  int childDirected) {
        AdMobExtras extras = null;
        if (adsEnabled) {
            if (AdUtils.isEmpty(bannerUnitId)) {
                AdPermissionChecker.logError("Error: Invalid Banner Ad Unit ID.");
                return;
            } else if (!isAdsAllowed()) {
                notifyBannerFailed(AD_IS_DISABLED_MESSAGE);
                return;
            } else {
                // With pendingRequest cleared, resumeBanner does nothing until a runnable sets it
                // again.
                pendingRequest = null;
                Bundle bundle = new Bundle();
                if (!AdUtils.isEmpty(extrasString)) {
                    // Parses "k1=v1&k2=v2" into bundle entries k1->v1 and k2->v2, trimming each
                    // part. A pair with no "=" or nothing after it, such as "a" or "a=", splits to
                    // one element and is skipped. In "a=b=c" only a->b is kept, and a repeated key
                    // keeps its last value.
                    String[] extrasPairs = extrasString.trim().split("&");
                    for (int i = 0; i < extrasPairs.length; i++) {
                        String[] keyValue = extrasPairs[i].split("=");
                        if (keyValue != null && keyValue.length > 1) {
                            bundle.putString(keyValue[0].trim(), keyValue[1].trim());
                        }
                    }
                }
                // An empty bundle leaves extras null, so the request carries no network extras.
                if (bundle.size() > 0) {
                    extras = new AdMobExtras(bundle);
                }
                // Both flags are reset before posting, so hide and show calls made while the new
                // banner loads are ignored and the next load can report an impression.
                bannerReady = false;
                bannerImpressed = false;
                activity.runOnUiThread(new ShowBannerAlignedRunnable(this, isHidden, sizeIndex, verticalPadding, horizontalAlignIndex, extras, childDirected));
                return;
            }
        }
    }

    public void showBanner(int sizeIndex, int positionIndex, int xOffset, int yOffset, String extrasString) {
        showBannerWithOptions(sizeIndex, positionIndex, xOffset, yOffset, false, extrasString, CHILD_DIRECTED_UNSET);
    }

    /**
     * Same checks, resets and extras parsing as showBannerAligned, but places the banner by
     * position index and x/y offsets through CreateBannerRunnable.
     */
    public void showBannerWithOptions(int sizeIndex, int positionIndex, int xOffset, int yOffset,
                                      boolean isHidden, String extrasString,
                                      int childDirected) {
        AdMobExtras extras = null;
        if (adsEnabled) {
            if (AdUtils.isEmpty(bannerUnitId)) {
                AdPermissionChecker.logError("Error: Invalid Banner Ad Unit ID.");
                return;
            } else if (!isAdsAllowed()) {
                notifyBannerFailed(AD_IS_DISABLED_MESSAGE);
                return;
            } else {
                pendingRequest = null;
                Bundle bundle = new Bundle();
                if (!AdUtils.isEmpty(extrasString)) {
                    String[] extrasPairs = extrasString.trim().split("&");
                    for (int i = 0; i < extrasPairs.length; i++) {
                        String[] keyValue = extrasPairs[i].split("=");
                        if (keyValue != null && keyValue.length > 1) {
                            bundle.putString(keyValue[0].trim(), keyValue[1].trim());
                        }
                    }
                }
                if (bundle.size() > 0) {
                    extras = new AdMobExtras(bundle);
                }
                bannerReady = false;
                bannerImpressed = false;
                activity.runOnUiThread(new CreateBannerRunnable(this, isHidden, sizeIndex, positionIndex, xOffset, yOffset, extras, childDirected));
                return;
            }
        }
    }

    public void hideBanner() {
        if (adsEnabled && bannerReady && bannerView != null) {
            this.activity.runOnUiThread(new HideBannerRunnable(this));
        }
    }

    public void showBannerView() {
        if (adsEnabled && bannerReady && bannerView != null) {
            this.activity.runOnUiThread(new ShowBannerViewRunnable(this));
        }
    }

    /**
     * Needs a pendingRequest from an earlier show and an existing bannerView. The opt-out is
     * checked again, so a device that opted out after the banner was shown gets the failed
     * callback instead.
     */
    public void resumeBanner() {
        if (adsEnabled && pendingRequest != null) {
            if (!isAdsAllowed()) {
                notifyBannerFailed(AD_IS_DISABLED_MESSAGE);
            } else if (bannerView != null) {
                activity.runOnUiThread(new ResumeBannerRunnable(this));
            }
        }
    }

    /**
     * Runs on each load. The loaded callback always fires, but the impression callback fires only
     * on the first load after a show, and only if the banner is visible. bannerImpressed is set
     * even when the banner is hidden, so a banner shown later produces no impression from here.
     */
    void onBannerLoaded() {
        bannerReady = true;
        sendUnityMessage(CALLBACK_BANNER_LOADED, "");
        if (bannerView != null && !bannerImpressed) {
            if (bannerView.getVisibility() == View.VISIBLE) {
                sendUnityMessage(CALLBACK_BANNER_IMPRESSION, "");
            }
            bannerImpressed = true;
        }
    }

    public void removeBanner() {
        if (adsEnabled) {
            bannerReady = false;
            if (bannerView != null) {
                activity.runOnUiThread(new RemoveBannerRunnable(this));
            }
        }
    }

    void notifyBannerLeftApp() {
        sendUnityMessage(CALLBACK_BANNER_LEFT_APP, "");
    }

    public void loadInterstitial(String extrasString) {
        loadInterstitialAd(false, extrasString, CHILD_DIRECTED_UNSET);
    }

    /**
     * The showAfterLoaded flag and childDirected go to LoadInterstitialRunnable. An opted-out
     * device is reported through notifyBannerFailed with AD_IS_DISABLED_MESSAGE, the same callback
     * the banner paths use.
     */
    public void loadInterstitialAd(boolean showAfterLoaded, String extrasString, int childDirected) {
        if (adsEnabled) {
            if (AdUtils.isEmpty(interstitialUnitId)) {
                AdPermissionChecker.logError("Error: Invalid Interstitial Ad Unit ID.");
                return;
            } else if (!isAdsAllowed()) {
                notifyBannerFailed(AD_IS_DISABLED_MESSAGE);
                return;
            } else {
                Bundle bundle = new Bundle();
                if (!AdUtils.isEmpty(extrasString)) {
                    String[] extrasPairs = extrasString.trim().split("&");
                    for (int i = 0; i < extrasPairs.length; i++) {
                        String[] keyValue = extrasPairs[i].split("=");
                        if (keyValue != null && keyValue.length > 1) {
                            bundle.putString(keyValue[0].trim(), keyValue[1].trim());
                        }
                    }
                }
                AdMobExtras extras = null;
                if (bundle.size() > 0) {
                    extras = new AdMobExtras(bundle);
                }
                this.activity.runOnUiThread(new LoadInterstitialRunnable(this, showAfterLoaded, extras, childDirected));
                return;
            }
        }
    }

    public void showInterstitial() {
        // Requires interstitialReady, which onInterstitialLoaded clears after showing an ad
        // automatically.
        if (adsEnabled && interstitialReady && interstitialAd != null) {
            activity.runOnUiThread(new ShowInterstitialRunnable(this));
        }
    }

    /**
     * destroyBanner itself leaves pendingRequest untouched, and resumeBanner depends on it.
     */
    public void pauseBanner() {
        destroyBanner();
    }

    void notifyInterstitialClosed() {
        sendUnityMessage(CALLBACK_INTERSTITIAL_CLOSED, "");
    }

    public void positionBanner(int positionIndex, int xOffset, int yOffset) {
        if (adsEnabled && bannerLayout != null && bannerView != null) {
            activity.runOnUiThread(new PositionBannerRunnable(this, positionIndex, xOffset, yOffset));
        }
    }

    public void disableAds() {
        saveAdsEnabled(false);
    }

    public void enableAds() {
        saveAdsEnabled(true);
    }

    /**
     * Reports only the stored opt-out and ignores adsEnabled, so it can return true while the
     * manifest checks have disabled ads.
     */
    public boolean isAdsEnabled() {
        return isAdsAllowed();
    }

    void notifyInterstitialFailed() {
        sendUnityMessage(CALLBACK_INTERSTITIAL_FAILED, "");
    }

    /**
     * Shows the ad at once when it is loaded and interstitialBlocked is false, then clears
     * interstitialReady so showInterstitial will not act on the same ad.
     */
    void onInterstitialLoaded() {
        sendUnityMessage(CALLBACK_INTERSTITIAL_LOADED, "");
        if (this.interstitialAd != null && interstitialAd.isLoaded() && !interstitialBlocked) {
            this.interstitialAd.show();
            this.interstitialReady = false;
        }
    }
}
