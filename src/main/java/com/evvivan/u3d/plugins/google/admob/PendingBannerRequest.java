/*
 * Holds a banner request's extras and child-directed value with its manager. extras starts null
 * and childDirected 0.
 */
package com.evvivan.u3d.plugins.google.admob;

import com.google.android.gms.ads.mediation.admob.AdMobExtras;

class PendingBannerRequest {
    final AdMobManager owner;
    AdMobExtras extras;
    int childDirected;

    PendingBannerRequest(AdMobManager owner) {
        this.owner = owner;
    }
}
