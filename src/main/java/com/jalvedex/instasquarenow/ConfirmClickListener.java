package com.jalvedex.instasquarenow;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final Blur blur;

    ConfirmClickListener(Blur blur) {
        this.blur = blur;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // The interstitial is shown only when it has loaded; otherwise the click does nothing.
        if (blur.interstitialAd.isLoaded()) {
            blur.interstitialAd.show();
        }
    }
}
