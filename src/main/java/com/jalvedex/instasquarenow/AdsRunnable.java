package com.jalvedex.instasquarenow;

import com.google.android.gms.ads.AdView;

/**
 * Loads the banner and interstitial requests, then refreshes the main image. It touches views, so
 * it has to run on the UI thread.
 */
class AdsRunnable implements Runnable {
    final Blur blur;
    final AdView adView;
    final com.google.android.gms.ads.b_2 firstAd;
    final com.google.android.gms.ads.b_2 secondAd;

    AdsRunnable(Blur blur, AdView view, com.google.android.gms.ads.b_2 admobRequest, com.google.android.gms.ads.b_2 interstitialRequest) {
        this.blur = blur;
        adView = view;
        firstAd = admobRequest;
        secondAd = interstitialRequest;
    }

    @Override
    public void run()
    {
        adView.a(firstAd);
        blur.interstitialAd.a(secondAd);
        blur.mainImage.refresh();
    }
}
