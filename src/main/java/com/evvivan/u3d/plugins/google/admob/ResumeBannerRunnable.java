/*
 * Loads the manager's banner again with the extras and child-directed flag of its pending request.
 * If pausing took the view out of its layout, it first rebuilds the view.
 */
package com.evvivan.u3d.plugins.google.admob;

import android.graphics.Color;

import com.google.android.gms.ads.AdView;

class ResumeBannerRunnable implements Runnable {
    final AdMobManager owner;

    ResumeBannerRunnable(AdMobManager owner) {
        this.owner = owner;
    }

    public void run() {
        if (owner.bannerView.getParent() == null) {
            // pauseBanner destroyed the view and took it out: a new one with its unit, size, place and visibility stands in
            AdView pausedView = owner.bannerView;
            owner.bannerView = new AdView(owner.activity);
            owner.bannerView.setAdUnitId(owner.bannerUnitId);
            owner.bannerView.setAdSize(pausedView.getAdSize());
            owner.bannerView.setBackgroundColor(Color.TRANSPARENT);
            owner.bannerView.setVisibility(pausedView.getVisibility());
            // The new view starts without a listener, and its load is answered only through this
            // one.
            owner.bannerView.setAdListener(new BannerAdListener());
            // Reusing the paused view's layout params keeps the place that was set by showBanner
            // or positionBanner.
            owner.bannerLayout.addView(owner.bannerView, pausedView.getLayoutParams());
        }
        // Runs on both paths, so resuming a banner that is still attached just asks for a new ad.
        owner.bannerView.loadAd(CreateBannerRunnable.buildRequest(owner,
                owner.pendingRequest.extras, owner.pendingRequest.childDirected));
    }
}
