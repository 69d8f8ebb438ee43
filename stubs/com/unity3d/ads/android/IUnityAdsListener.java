// Stand-in for the Unity Ads 1.x type of this name; no ad service is reached.
package com.unity3d.ads.android;

/** Unity Ads events, delivered later on the main looper. */
public interface IUnityAdsListener {
    void onHide();

    void onShow();

    void onVideoStarted();

    void onVideoCompleted(String itemKey, boolean skipped);

    void onFetchCompleted();

    void onFetchFailed();
}
