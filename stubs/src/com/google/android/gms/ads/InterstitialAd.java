// Stand-in for Google Mobile Ads' InterstitialAd: its loads fail, it is never loaded and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private final AdListener[] listener = new AdListener[1];
    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        listener[0] = adListener;
    }

    public void loadAd(AdRequest request) {
        Ads.failLoad(listener);
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
