package com.evvivan.u3d.plugins.google.admob;

class ResumeBannerRunnable implements Runnable {
    final AdMobManager owner;

    ResumeBannerRunnable(AdMobManager owner) {
        this.owner = owner;
    }

    public void run() {
        owner.bannerView.loadAd(CreateBannerRunnable.buildRequest(owner,
                owner.pendingRequest.extras, owner.pendingRequest.childDirected));
    }
}
