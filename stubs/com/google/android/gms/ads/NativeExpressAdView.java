// Stand-in for the Google Mobile Ads SDK class of this name; no ad service is reached.
package com.google.android.gms.ads;

/** A native ad view; pausing and resuming it has nothing to do here. */
public class NativeExpressAdView {
    public void pause() {
    }

    public void resume() {
    }
}
