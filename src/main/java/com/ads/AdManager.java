/*
 * Wraps AdMob and Unity Ads behind one process-wide instance from getInstance, which starts each
 * SDK once when its app id resource is not "0" and rebinds to the current activity on every call.
 * resumeAds builds one preloaded interstitial per configured action and sets up the AdMob rewarded
 * video; performAction then shows the interstitial for a named action. Exit, app-start, banner and
 * reward ads are each gated by string resources ("YES" or a non-"0" id). Results go to a single
 * AdStateListener from both SDKs. Because Unity callbacks carry no context, pendingAction,
 * rewardRequested and finishAfterAd are set just before each UnityAds.show so the callbacks know
 * what to report and whether to finish the activity.
 */
package com.ads;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.Toast;

import com.MotorcycleLiveWallpaperHD.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;

import java.util.ArrayList;

public class AdManager {

    /**
     * Global switch read only when the app-start interstitial finishes loading; while true that ad
     * is not shown.
     */
    public static boolean adsSuppressed = false;
    /**
     * Reset by showBanner and set true once the banner request finishes, whether it loaded or
     * failed.
     */
    private static boolean bannerLoaded = false;
    private AdView bannerView;
    private Activity activity;
    private NativeExpressAdView nativeAdView;
    private RewardedVideoAd rewardedAd;
    /**
     * Shared instance; Unity and AdMob reward callbacks reach the listener through it rather than
     * through a captured reference.
     */
    private static AdManager instance;
    /**
     * Set by Unity's fetch callbacks; every Unity show path checks it before touching zones.
     */
    private static boolean unityFetched = false;
    /**
     * Becomes true once an app-start interstitial has been shown; showPendingAppStart only
     * notifies the listener when it is set.
     */
    private static boolean appStartShown = false;
    /**
     * True from showAppStartAd until the ad is shown or onPause runs; decides whether a late
     * onAdLoaded still shows the ad.
     */
    private boolean appStartPending = false;

    /**
     * Empty until resumeAds fills it, so performAction finds no action before that.
     */
    private ArrayList<ActionAd> actions = new ArrayList<>();
    public interface AdStateListener {
        void onAdShown(String action);
        void onAdClosed2(String action);
        void onRewarded2();
        void onAppStartReady();
    }

    private AdStateListener listener;
    /**
     * Label ("exit" or "reward") reported to onAdShown and onAdClosed2 by the Unity callbacks.
     */
    public String pendingAction = "";
    /**
     * Set only by exitApp; Unity's onHide finishes the activity when it is true.
     */
    public boolean finishAfterAd = false;
    /**
     * Unity's onVideoCompleted reports a reward only when true: showRewardAd sets it, exitApp
     * clears it.
     */
    boolean rewardRequested = false;
    boolean adsEnabled = false;

    /**
     * One AdMob interstitial bound to an action name, loaded on construction and reloaded after
     * each close.
     */
    public class ActionAd {
        String actionName;
        InterstitialAd interstitial;
        /**
         * When 0 the action never shows an ad.
         */
        int fireId;
        int attempts = 0;
        /**
         * Consecutive load failures; reset when the ad is closed.
         */
        int failedLoads = 0;

        public ActionAd(String actionName, String adUnitId, int fireId) {
            this.actionName = actionName;
            this.fireId = fireId;
            // Uses the AdManager's activity at the moment resumeAds creates this object.
            interstitial = new InterstitialAd(activity);
            interstitial.setAdUnitId(adUnitId);
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    if (listener != null) {
                        listener.onAdClosed2(actionName);
                    }
                    // Clears the failure count and preloads the next ad so the action can show
                    // again.
                    failedLoads = 0;
                    AdRequest adRequest = new AdRequest.Builder().build();
                    if (interstitial != null)
                        interstitial.loadAd(adRequest);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    failedLoads++;
                    // Retries after failures 1 to 3; the fourth failure stops loading, so at most
                    // four loads happen in a row. Only a close resets the count, and a close needs
                    // a loaded ad.
                    if (failedLoads < 4) {
                        if (interstitial != null) {
                            AdRequest adRequest = new AdRequest.Builder().build();
                            interstitial.loadAd(adRequest);
                        }
                    }
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }
            });
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitial.loadAd(adRequest);
        }

        /**
         * Returns true only when fireId is nonzero and the ad is loaded; the listener then gets
         * onAdShown with the action name.
         */
        public boolean showInterstitial() {
            if (fireId != 0) {
                attempts++;
                if (interstitial != null) {
                    if (interstitial.isLoaded()) {
                        interstitial.show();
                        if (listener != null)
                            listener.onAdShown(actionName);
                        return true;
                    }
                }
            }
            return false;
        }
    }

    public AdManager(Activity act) {
        activity = act;
    }

    /**
     * Synchronized so only the first caller creates the instance and starts the SDKs; later calls
     * just swap in the given activity.
     */
    public static synchronized AdManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new AdManager(activity);
            if (!activity.getString(R.string.admob_app_id).equalsIgnoreCase("0"))
                MobileAds.initialize(activity.getApplicationContext(), activity.getString(R.string.admob_app_id));

            if (!activity.getString(R.string.unityAd_appID).equalsIgnoreCase("0")) {
                // The callbacks read the static instance, so events reach whichever activity and
                // listener are current when they fire.
                UnityAds.init(activity, activity.getString(R.string.unityAd_appID), new IUnityAdsListener() {
                    @Override
                    public void onHide() {
                        if (instance != null && instance.listener != null)
                            instance.listener.onAdClosed2(instance.pendingAction);
                        if (instance != null) {
                            if (instance.activity != null && !instance.activity.isFinishing())
                                if (instance.finishAfterAd) {
                                    // Cleared before finishing so a later Unity hide does not
                                    // close another screen.
                                    instance.finishAfterAd = false;
                                    instance.activity.finish();
                                }
                        }
                    }

                    @Override
                    public void onShow() {
                        if (instance != null && instance.listener != null)
                            instance.listener.onAdShown(instance.pendingAction);
                    }

                    @Override
                    public void onVideoStarted() {
                    }

                    @Override
                    public void onVideoCompleted(String itemKey, boolean skipped) {
                        if (instance != null) {
                            if (instance.rewardRequested) {
                                // Skipped videos grant nothing.
                                if (!skipped) {
                                    if (instance.listener != null)
                                        instance.listener.onRewarded2();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFetchCompleted() {
                        unityFetched = true;
                    }

                    @Override
                    public void onFetchFailed() {
                        unityFetched = false;
                    }
                });
            }
        }
        // Runs on every call, so ad code that reads this field uses the newest activity.
        instance.activity = activity;

        // Unity also has to be told about the new activity before it can show on it.
        if (!instance.activity.getString(R.string.unityAd_appID).equalsIgnoreCase("0"))
            UnityAds.changeActivity(instance.activity);

        return instance;
    }

    public void setListener(AdStateListener listener) {
        this.listener = listener;
    }


    public void onPause() {
        // Clearing this keeps an app-start ad that loads while paused from being shown.
        appStartPending = false;
        if (nativeAdView != null)
            nativeAdView.pause();
    }

    public void destroyBanner() {
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }
    }

    /**
     * Builds the action list once, from three string arrays matched by index. If their lengths
     * differ, a toast appears and no actions exist. The fire values are parsed with
     * Integer.valueOf, so a non-number throws. Example: names {"a","b"}, two AdMob ids, fire
     * {"1","0"} gives two actions; "a" can show an ad and "b" never does.
     */
    public void resumeAds() {
        if (actions.size() == 0) {
            String[] actionNames = activity.getResources().getStringArray(R.array.actionNames);
            String[] admobIds = activity.getResources().getStringArray(R.array.actionAdMob);
            String[] fireIds = activity.getResources().getStringArray(R.array.actionFire);
            if (actionNames.length != admobIds.length || actionNames.length != fireIds.length) {
                Toast.makeText(activity, "Podesavanja za akcije nisu ispravna!", Toast.LENGTH_LONG).show();
            } else {
                for (int i = 0; i < actionNames.length; i++) {
                    actions.add(new ActionAd(actionNames[i], admobIds[i], Integer.valueOf(fireIds[i])));
                }
            }
        }

        if (nativeAdView != null)
            nativeAdView.resume();

        // The rewarded video object is created once, and only when its ad unit resource is not
        // "0".
        if (rewardedAd == null) {
            if (!activity.getString(R.string.admob_reward_ad).equalsIgnoreCase("0")) {
                rewardedAd = MobileAds.getRewardedVideoAdInstance(activity);
                rewardedAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                    @Override
                    public void onRewardedVideoAdLoaded() {
                    }

                    @Override
                    public void onRewardedVideoAdOpened() {
                    }

                    @Override
                    public void onRewardedVideoStarted() {
                    }

                    @Override
                    public void onRewardedVideoAdClosed() {
                        // Reloads after each close so the next reward request finds a loaded ad.
                        AdRequest request = new AdRequest.Builder().build();
                        rewardedAd.loadAd(activity.getString(R.string.admob_reward_ad), request);
                    }

                    @Override
                    public void onRewarded(RewardItem rewardItem) {
                        if (instance != null && instance.listener != null)
                            instance.listener.onRewarded2();
                    }

                    @Override
                    public void onRewardedVideoAdLeftApplication() {
                    }

                    @Override
                    public void onRewardedVideoAdFailedToLoad(int errorCode) {
                    }

                    @Override
                    public void onRewardedVideoCompleted() {
                    }
                });
            }
        }

        // Each resume requests a rewarded ad if none is loaded yet.
        if (rewardedAd != null && !rewardedAd.isLoaded()) {
            AdRequest request = new AdRequest.Builder().build();
            rewardedAd.loadAd(activity.getString(R.string.admob_reward_ad), request);
        }
    }

    /**
     * Finishes the activity at once unless showAppExit is "YES", a Unity id is set, the fetch
     * succeeded and the interstitial zone can show. In that case the Unity ad is shown and
     * finishing waits for onHide. The && chain calls setZone only after unityFetched is true.
     */
    public void exitApp() {
        // Aplikacija zatvarnje
        if (activity.getString(R.string.showAppExit).equalsIgnoreCase("YES")) {
            if (!activity.getString(R.string.unityAd_appID).equalsIgnoreCase("0")) {
                // Ima unity podesen
                if (unityFetched && UnityAds.setZone(activity.getString(R.string.unityAd_zone_interstitial)) && UnityAds.canShow()) {
                    pendingAction = "exit";
                    rewardRequested = false;
                    finishAfterAd = true;
                    UnityAds.show();
                } else {
                    // Reklame jos nisu dostupne
                    // zatvori
                    if (activity != null && !activity.isFinishing())
                        activity.finish();
                }
            } else {
                // Nema unity IDa
                // zatvori
                if (activity != null && !activity.isFinishing())
                    activity.finish();
            }
        } else {
            // Isklj exit dugme u podesavanjima
            if (activity != null && !activity.isFinishing())
                activity.finish();
        }
    }

    /**
     * Creates a new interstitial on each call and shows it as soon as it loads, provided the
     * activity has not paused meanwhile and ads are not suppressed.
     */
    public void showAppStartAd() {
        if (activity.getString(R.string.showAppStart).equalsIgnoreCase("YES")) {
            appStartPending = true;
            final InterstitialAd appStartAd = new InterstitialAd(activity);
            appStartAd.setAdUnitId(activity.getString(R.string.appStart_admob));
            appStartAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // By the time of a close, appStartShown is set, so the listener gets
                    // onAppStartReady.
                    showPendingAppStart();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // If the activity paused before the load finished, the ad is not shown; the
                    // listener only hears onAppStartReady if an earlier app-start ad was shown.
                    if (appStartPending) {
                        if (appStartAd != null) {
                            if (!adsSuppressed) {
                                // If show throws, both flags keep their values, so the ad counts
                                // as neither shown nor dropped.
                                try {
                                    appStartAd.show();
                                    appStartShown = true;
                                    appStartPending = false;
                                } catch (Exception e) {
                                }
                            }
                        }
                    } else
                        showPendingAppStart();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }
            });
            AdRequest adRequest = new AdRequest.Builder().build();
            appStartAd.loadAd(adRequest);
        }
    }

    /**
     * Matches case-insensitively and uses the first match. An unknown name shows a toast and
     * returns false. A known action whose ad cannot show also returns false, with no toast.
     */
    public boolean performAction(String action) {
        for (int i = 0; i < actions.size(); i++) {
            if (actions.get(i).actionName.equalsIgnoreCase(action)) {
                return actions.get(i).showInterstitial();
            }
        }
        Toast.makeText(this.activity, "Akcija ne postoji!", Toast.LENGTH_LONG).show();
        return false;
    }

    /**
     * Replaces any earlier banner: the old AdView is destroyed before a new one is built.
     */
    public void showBanner(ViewGroup layout) {
        bannerLoaded = false;
        destroyBanner();
        loadBanner(layout);
    }

    private void loadBanner(final ViewGroup layout) {
        if (layout != null) {
            if (activity.getString(R.string.showBanner).equalsIgnoreCase("YES")) {
                // Clears the container so only the new banner remains in it.
                layout.removeAllViews();
                DisplayMetrics dm = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
                double screenInches = Math.sqrt(dm.widthPixels * dm.widthPixels + dm.heightPixels * dm.heightPixels) / dm.densityDpi;
                bannerView = new AdView(activity);
                bannerView.setAdUnitId(activity.getString(R.string.banner_adMob));
                // SMART_BANNER lets the SDK size the banner to the screen width.
                bannerView.setAdSize(AdSize.SMART_BANNER);
                bannerView.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        bannerLoaded = true;
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        bannerLoaded = true;
                    }
                });
                if (layout != null) {
                    layout.addView(bannerView);
                }

                AdRequest adRequest = new AdRequest.Builder().build();
                bannerView.loadAd(adRequest);
            }
        }
    }

    /**
     * Tries the Unity reward zone first and falls back to a loaded AdMob rewarded video; returns
     * whether either was shown. The Unity path reports the reward through onVideoCompleted, which
     * is why rewardRequested is set. The AdMob path reports through onRewarded.
     */
    public boolean showRewardAd() {
        if (activity != null)
            if (!activity.getString(R.string.unityAd_zone_reward).equalsIgnoreCase("0") && unityFetched) {
                if (UnityAds.setZone(activity.getString(R.string.unityAd_zone_reward)) && UnityAds.canShow()) {
                    pendingAction = "reward";
                    rewardRequested = true;
                    UnityAds.show();
                    return true;
                }
            }
        if (activity != null && !activity.getString(R.string.admob_reward_ad).equalsIgnoreCase("0") && rewardedAd != null && rewardedAd.isLoaded()) {
            rewardedAd.show();
            return true;
        }
        return false;
    }

    /**
     * Uses the same checks as showRewardAd without showing anything, though it still calls
     * UnityAds.setZone, which switches Unity to the reward zone.
     */
    public boolean isRewardAvailable() {
        if (activity != null)
            if (!activity.getString(R.string.unityAd_zone_reward).equalsIgnoreCase("0") && unityFetched && UnityAds.setZone(activity.getString(R.string.unityAd_zone_reward)) && UnityAds.canShow()) {
                return true;
            }
        if (activity != null) {
            if (!activity.getString(R.string.admob_reward_ad).equalsIgnoreCase("0")) {
                if (rewardedAd != null && rewardedAd.isLoaded()) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setAdsEnabled(boolean enable) {
        adsEnabled = enable;
    }

    /**
     * Notifies onAppStartReady only when app-start ads are enabled and one has already been shown.
     */
    private void showPendingAppStart() {
        if (activity.getString(R.string.showAppStart).equalsIgnoreCase("YES")) {
            if (appStartShown && instance != null && instance.listener != null)
                instance.listener.onAppStartReady();
        }
    }

    public static void setAdsSuppressed(boolean suppress) {
        AdManager.adsSuppressed = suppress;
    }
}
