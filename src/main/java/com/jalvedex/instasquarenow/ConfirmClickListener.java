package com.jalvedex.instasquarenow;

import android.content.DialogInterface;

class ConfirmClickListener implements android.content.DialogInterface.OnClickListener {
    final Blur blur;

    ConfirmClickListener(Blur blur) {
        this.blur = blur;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // interstitialAd.b() runs only when interstitialAd.a() returns true; otherwise the click
        // does nothing.
        if (blur.interstitialAd.a()) {
            blur.interstitialAd.b();
        }
    }
}
