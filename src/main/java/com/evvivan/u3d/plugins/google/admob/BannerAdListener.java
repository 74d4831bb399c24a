/*
 * Relays the ad SDK's banner events to the AdMobManager singleton, which is looked up anew on each
 * event.
 */
package com.evvivan.u3d.plugins.google.admob;

import com.google.android.gms.ads.AdListener;

class BannerAdListener extends AdListener {

    @Override
    public void onAdLoaded() {
        AdMobManager.getInstance().onBannerLoaded();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // The numeric code is passed as text: code 3 becomes "3".
        AdMobManager.getInstance().notifyBannerFailed("" + errorCode);
    }

    @Override
    public void onAdOpened() {
        // Opening the ad is reported as a click first and then as an expansion.
        AdMobManager.getInstance().notifyBannerClicked();
        AdMobManager.getInstance().notifyBannerExpanded();
    }

    @Override
    public void onAdClosed() {
        AdMobManager.getInstance().notifyBannerHidden();
    }

    @Override
    public void onAdLeftApplication() {
        AdMobManager.getInstance().notifyBannerLeftApp();
    }
}
