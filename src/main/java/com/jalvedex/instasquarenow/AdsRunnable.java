/*
 * Loads the banner view and the Blur screen's interstitial, each from its own request, then
 * refreshes the main image.
 */
package com.jalvedex.instasquarenow;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

class AdsRunnable implements Runnable {
    final Blur blur;
    final AdView adView;
    final AdRequest firstAd;
    final AdRequest secondAd;

    /**
     * Argument order matters: the first request goes to the banner, the second to the
     * interstitial.
     */
    AdsRunnable(Blur blur, AdView view, AdRequest admobRequest, AdRequest interstitialRequest) {
        this.blur = blur;
        adView = view;
        firstAd = admobRequest;
        secondAd = interstitialRequest;
    }

    @Override
    public void run()
    {
        adView.loadAd(firstAd);
        blur.interstitialAd.loadAd(secondAd);
        blur.mainImage.refresh();
    }
}
