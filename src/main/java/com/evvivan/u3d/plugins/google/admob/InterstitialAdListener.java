/*
 * Relays interstitial load, failure and close events to the AdMobManager singleton.
 */
package com.evvivan.u3d.plugins.google.admob;

import com.google.android.gms.ads.AdListener;

class InterstitialAdListener extends AdListener {

    @Override
    public void onAdLoaded() {
        // The ready flag is set first, so onInterstitialLoaded already sees the ad as ready.
        AdMobManager.getInstance().interstitialReady = true;
        AdMobManager.getInstance().onInterstitialLoaded();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        AdMobManager.getInstance().notifyInterstitialFailed();
    }

    @Override
    public void onAdClosed() {
        AdMobManager.getInstance().notifyInterstitialClosed();
    }
}
