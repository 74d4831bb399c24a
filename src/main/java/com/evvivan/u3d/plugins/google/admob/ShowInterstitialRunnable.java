/*
 * Shows the manager's interstitial and then clears interstitialReady, which stays false until a
 * new load succeeds.
 */
package com.evvivan.u3d.plugins.google.admob;

class ShowInterstitialRunnable implements Runnable {
    final AdMobManager owner;

    ShowInterstitialRunnable(AdMobManager owner) {
        this.owner = owner;
    }

    public void run() {
        owner.interstitialAd.show();
        owner.interstitialReady = false;
    }
}
