package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the ads library's banner view. It keeps the request it is asked to load and shows
 * nothing; no ad service is reached.
 */
public class AdView extends View {
    public AdRequest request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only stores the request; the library fetches and shows an ad.
     */
    public void loadAd(AdRequest adRequest) {
        request = adRequest;
    }
}
