/*
 * Destroys the manager's banner view and detaches it from the banner layout. The layout and the
 * bannerView reference stay.
 */
package com.evvivan.u3d.plugins.google.admob;

class DestroyBannerRunnable implements Runnable {
    final AdMobManager owner;

    DestroyBannerRunnable(AdMobManager owner) {
        this.owner = owner;
    }

    public void run() {
        owner.bannerView.destroy();
        owner.bannerLayout.removeView(owner.bannerView);
    }
}
