// Stand-in for the Google Mobile Ads SDK type of this name; no ad service is reached.
package com.google.android.gms.ads.reward;

/** What a watched rewarded video grants. */
public interface RewardItem {
}
