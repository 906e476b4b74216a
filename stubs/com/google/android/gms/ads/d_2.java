package com.google.android.gms.ads;

/**
 * Stand-in for the ads library's request builder.
 */
public class d_2 {
    public b_2 a() {
        return new b_2();
    }
}
