/*
 * Starts a fresh interstitial load. It resets the manager's flags and replaces its InterstitialAd
 * with a new one carrying the manager's unit id and a new listener. It then loads that ad with a
 * request from CreateBannerRunnable.buildRequest.
 */
package com.evvivan.u3d.plugins.google.admob;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.mediation.admob.AdMobExtras;

class LoadInterstitialRunnable implements Runnable {
    final AdMobManager owner;
    private final boolean showAfterLoaded;
    private final AdMobExtras extras;
    private final int childDirected;

    LoadInterstitialRunnable(AdMobManager owner, boolean showAfterLoaded, AdMobExtras extras, int childDirected) {
        this.owner = owner;
        this.showAfterLoaded = showAfterLoaded;
        this.extras = extras;
        this.childDirected = childDirected;
    }

    public void run() {
        // A load that is not meant to be shown on arrival sets interstitialBlocked, while
        // showAfterLoaded true clears it.
        owner.interstitialBlocked = !this.showAfterLoaded;
        // Cleared before loading, because InterstitialAdListener sets it again only when this new
        // load succeeds.
        owner.interstitialReady = false;
        // A new object on each load, so the previous ad and its listener are dropped.
        owner.interstitialAd = new InterstitialAd(owner.activity);
        owner.interstitialAd.setAdUnitId(owner.interstitialUnitId);
        owner.interstitialAd.setAdListener(new InterstitialAdListener());
        owner.interstitialAd.loadAd(CreateBannerRunnable.buildRequest(owner, this.extras, this.childDirected));
    }
}
