package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ads library's interstitial. A loaded request counts as a loaded ad until it is
 * shown; showing displays nothing, and no ad service is reached.
 */
public class f {
    public String adUnitId;
    public b_2 request;
    public int shown;

    public f(Context context) {
    }

    public void a(String unitId) {
        adUnitId = unitId;
    }

    public void a(b_2 adRequest) {
        request = adRequest;
    }

    public boolean a() {
        return request != null;
    }

    public void b() {
        request = null;
        shown++;
    }
}
