/*
 * Destroys the banner and takes the whole banner layout out of its parent, then clears the
 * manager's bannerView reference.
 */
package com.evvivan.u3d.plugins.google.admob;

import android.widget.FrameLayout;

class RemoveBannerRunnable implements Runnable {
    final AdMobManager owner;

    RemoveBannerRunnable(AdMobManager owner) {
        this.owner = owner;
    }

    public void run() {
        owner.bannerView.destroy();
        FrameLayout parentView = (FrameLayout) owner.bannerLayout.getParent();
        // A layout that has no parent is left as it is.
        if (parentView != null) {
            parentView.removeView(owner.bannerLayout);
        }
        owner.bannerView = null;
    }
}
