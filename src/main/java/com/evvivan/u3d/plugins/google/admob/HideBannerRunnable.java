/*
 * Marks the banner hidden and sets its view to GONE, so it takes no layout space.
 */
package com.evvivan.u3d.plugins.google.admob;

import android.view.View;

class HideBannerRunnable implements Runnable {
    final AdMobManager owner;

    HideBannerRunnable(AdMobManager owner) {
        this.owner = owner;
    }

    public void run() {
        owner.bannerHidden = true;
        owner.bannerView.setVisibility(View.GONE);
    }
}
