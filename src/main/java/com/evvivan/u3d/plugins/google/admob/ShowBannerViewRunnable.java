/*
 * Marks the banner shown and makes its view VISIBLE, the reverse of HideBannerRunnable.
 */
package com.evvivan.u3d.plugins.google.admob;

import android.view.View;

class ShowBannerViewRunnable implements Runnable {
    final AdMobManager owner;

    ShowBannerViewRunnable(AdMobManager owner) {
        this.owner = owner;
    }

    public void run() {
        owner.bannerHidden = false;
        owner.bannerView.setVisibility(View.VISIBLE);
    }
}
