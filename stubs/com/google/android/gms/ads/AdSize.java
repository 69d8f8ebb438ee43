// Stand-in for the Google Mobile Ads SDK class of this name; no ad service is reached.
package com.google.android.gms.ads;

public final class AdSize {
    /** Full screen width, height by screen size. */
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
