package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ads library's interstitial. A loaded request counts as a loaded ad until it is
 * shown; showing displays nothing, and no ad service is reached.
 */
public class InterstitialAd {
    public String adUnitId;
    public AdRequest request;
    public int shown;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String unitId) {
        adUnitId = unitId;
    }

    public void loadAd(AdRequest adRequest) {
        request = adRequest;
    }

    /**
     * True once loadAd runs; the library awaits a fetched ad.
     */
    public boolean isLoaded() {
        return request != null;
    }

    public void show() {
        request = null;
        shown++;
    }
}
