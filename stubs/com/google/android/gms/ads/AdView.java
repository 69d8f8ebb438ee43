// Stand-in for the Google Mobile Ads SDK class of this name; no ad service is reached: it shows an
// empty view and reports loads as the SDK would.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/** A banner. A load succeeds when the ad unit id is not empty; after destroy() nothing calls back. */
public class AdView extends View {
    private String adUnitId = "";
    /**
     * Kept but never read; the SDK's view lays itself out by it.
     */
    private AdSize adSize;
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null)
                return;
            if (adUnitId.isEmpty())
                listener.onAdFailedToLoad(1); // 1: invalid request
            else
                listener.onAdLoaded();
        });
    }

    public void destroy() {
        listener = null;
    }
}
