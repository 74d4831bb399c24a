// Stand-in for the Google Mobile Ads SDK, an ad service that is not rebuilt here; not part of the plug-in.
// The game's build brings the real SDK. The SDK's callbacks, doing nothing.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
