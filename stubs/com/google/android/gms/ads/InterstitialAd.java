// Stand-in for the Google Mobile Ads SDK, an ad service that is not rebuilt here; not part of the plug-in.
// A load is answered on the main thread (see AdRequest); a loaded ad is shown once, then opened and closed.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class InterstitialAd {
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded = false;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(final AdRequest request) {
        Log.i(AdRequest.TAG, "interstitial " + adUnitId + " " + request);
        loaded = false;
        mainHandler.post(new Runnable() {
            public void run() {
                if (request.isAnswered(context)) {
                    loaded = true;
                    adListener.onAdLoaded();
                } else {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        Log.i(AdRequest.TAG, "interstitial " + adUnitId + " shown");
        mainHandler.post(new Runnable() {
            public void run() {
                adListener.onAdOpened();
                adListener.onAdClosed();
            }
        });
    }
}
