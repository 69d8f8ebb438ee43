// Stand-in for the Google Mobile Ads SDK class of this name; no ad service is reached.
package com.google.android.gms.ads;

/** Ad events, delivered later on the main looper. */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
