package com.google.android.gms.ads;

/**
 * Stand-in for the ads library's ad request; d_2 builds it.
 */
public class b_2 {
}
