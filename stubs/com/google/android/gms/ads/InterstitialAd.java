// Stand-in for the Google Mobile Ads SDK class of this name; no ad service is reached and nothing
// is drawn: a shown ad opens and closes at once, as if its viewer closed it.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** A full-screen ad. A load succeeds when the ad unit id is not empty; a shown ad is spent. */
public final class InterstitialAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private String adUnitId = "";
    private AdListener listener = new AdListener() {
    };
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        // Can be set again here; the SDK throws when the id is set a second time.
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        main.post(() -> {
            loaded = !adUnitId.isEmpty();
            if (loaded)
                listener.onAdLoaded();
            else
                listener.onAdFailedToLoad(1); // 1: invalid request
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded)
            return;
        loaded = false;
        main.post(() -> {
            listener.onAdOpened();
            listener.onAdClosed();
        });
    }
}
