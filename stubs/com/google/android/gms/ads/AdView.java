// Stand-in for the Google Mobile Ads SDK, an ad service that is not rebuilt here; not part of the plug-in.
// A plain view: a load is answered on the main thread (see AdRequest); a destroyed view answers nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private boolean destroyed = false;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(final AdRequest request) {
        Log.i(AdRequest.TAG, "banner " + adUnitId + " " + adSize + " " + request);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (destroyed) {
                    return;
                }
                // Answers on the device alone, unlike the real SDK, which fetches an ad over the
                // network.
                if (request.isAnswered(getContext())) {
                    adListener.onAdLoaded();
                } else {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
