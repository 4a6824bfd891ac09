/*
 * Stand-in for Google Mobile Ads, which is not served here and whose ad service is not rebuilt:
 * a request that asks for nothing in particular.
 */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        /**
         * Builder has no options here, unlike the library's.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
