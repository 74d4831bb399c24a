package com.evvivan.u3d.plugins.google.admob;

import com.google.android.gms.ads.mediation.admob.AdMobExtras;

// The banner of CreateBannerRunnable at the top, aligned as its positions 0, 1 and 2 (centre, left, right).
class ShowBannerAlignedRunnable extends CreateBannerRunnable {

    ShowBannerAlignedRunnable(AdMobManager owner,
                              boolean hidden,
                              int sizeIndex,
                              int verticalPadding,
                              int horizontalAlignIndex,
                              AdMobExtras extras,
                              int childDirected) {
        super(owner, hidden, sizeIndex, horizontalAlignIndex, 0, verticalPadding, extras, childDirected);
    }
}
