package com.google.android.gms.ads;

/**
 * Stand-in for the ads library's ad request; its Builder builds it.
 */
public class AdRequest {

    /**
     * Stand-in for the ads library's request builder.
     */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
