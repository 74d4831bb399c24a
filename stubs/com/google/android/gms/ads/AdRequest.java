// Stand-in for the Google Mobile Ads SDK, an ad service that is not rebuilt here; not part of the plug-in.
// With no ad network to ask, a request is answered with an ad while the device is online,
// and fails with a network error while it is not. Each load is written to Android's log under the tag "Ads".
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.ads.mediation.admob.AdMobExtras;

import java.util.ArrayList;
import java.util.List;

public final class AdRequest {
    public static final String DEVICE_ID_EMULATOR = "EMULATOR";
    static final String TAG = "Ads";
    static final int ERROR_CODE_NETWORK_ERROR = 2;

    private final AdMobExtras extras;
    private final Boolean childDirected;
    private final List<String> testDevices;

    private AdRequest(Builder builder) {
        this.extras = builder.extras;
        this.childDirected = builder.childDirected;
        this.testDevices = new ArrayList<String>(builder.testDevices);
    }

    boolean isAnswered(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    @Override
    public String toString() {
        return "extras=" + extras + " childDirected=" + childDirected + " testDevices=" + testDevices;
    }

    public static final class Builder {
        private AdMobExtras extras;
        private Boolean childDirected;
        private final List<String> testDevices = new ArrayList<String>();

        public Builder addNetworkExtras(AdMobExtras extras) {
            this.extras = extras;
            return this;
        }

        public Builder tagForChildDirectedTreatment(boolean childDirected) {
            this.childDirected = childDirected;
            return this;
        }

        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
