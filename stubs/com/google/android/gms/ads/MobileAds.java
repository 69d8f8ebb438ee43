// Stand-in for the Google Mobile Ads SDK class of this name; no ad service is reached.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public final class MobileAds {
    private MobileAds() {
    }

    /** There is no service to connect to, so nothing is done. */
    public static void initialize(Context context, String applicationCode) {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        // A new ad for each call; the SDK gives one shared instance.
        return new RewardedVideoAd();
    }
}
