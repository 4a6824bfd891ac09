/*
 * Stand-in for Google Mobile Ads (see AdRequest): hears when an ad has loaded.
 */
package com.google.android.gms.ads;

/**
 * Only onAdLoaded exists here. The library's listener also has failure, open and close callbacks.
 */
public abstract class AdListener {

    public void onAdLoaded() {
    }
}
