// Stand-in for the Unity Ads 1.x class of this name; no ad service is reached and nothing is
// played: the fetch succeeds at once, and a shown video runs to its end as if its viewer watched it.
package com.unity3d.ads.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** One Unity session for the process: a listener, the activity videos show over and a zone. */
public final class UnityAds {
    private static IUnityAdsListener listener;
    private static Activity activity;
    private static String zone;
    private static boolean fetched;
    private static boolean showing;

    private UnityAds() {
    }

    public static void init(Activity activity, String gameId, IUnityAdsListener listener) {
        // gameId is ignored here; the SDK fetches ads for that game.
        UnityAds.activity = activity;
        UnityAds.listener = listener;
        post(() -> {
            fetched = true;
            listener.onFetchCompleted();
        });
    }

    public static void changeActivity(Activity activity) {
        UnityAds.activity = activity;
    }

    /** Selects the zone that the next show plays from; an empty id selects none. */
    public static boolean setZone(String zoneId) {
        if (zoneId == null || zoneId.isEmpty())
            return false;
        zone = zoneId;
        return true;
    }

    public static boolean canShow() {
        return fetched && !showing;
    }

    public static void show() {
        if (!canShow() || zone == null)
            return;
        showing = true;
        String itemKey = zone;
        post(() -> {
            listener.onShow();
            listener.onVideoStarted();
            listener.onVideoCompleted(itemKey, false);
            showing = false;
            listener.onHide();
        });
    }

    private static void post(Runnable event) {
        new Handler(Looper.getMainLooper()).post(event);
    }
}
