// Stand-in for the Google Mobile Ads SDK's InterstitialAd: no ad is fetched or drawn. A load
// finishes later on the main looper; show() logs the ad unit id and uses the ad up.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Draws nothing, unlike the SDK, which opens a full-screen ad; here it only logs and clears
     * loaded.
     */
    public void show() {
        loaded = false;
        Log.i("Ads", "Interstitial shown: " + adUnitId);
    }
}
