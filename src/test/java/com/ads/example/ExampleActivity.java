package com.ads.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.ads.AdManager;

/** How an app uses AdManager: the host app's part, and no more. */
public class ExampleActivity extends Activity implements AdManager.AdStateListener {
    private AdManager ads;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout bannerContainer = new FrameLayout(this);
        setContentView(bannerContainer);
        ads = AdManager.getInstance(this);
        // The listener is set before any ad is asked for.
        ads.setListener(this);
        ads.showBanner(bannerContainer);
        ads.showAppStartAd();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Ads resume after the activity's own resume.
        ads.resumeAds();
    }

    @Override
    protected void onPause() {
        // Ads pause before the activity does; a load that arrives while paused must not show the
        // app-start ad.
        ads.onPause();
        super.onPause();
    }

    /** The player finished a level: the "levelDone" action may show an interstitial. */
    public void onLevelDone() {
        ads.performAction("levelDone");
    }

    /** The "watch a video" button; false when no video is ready. */
    public boolean onWatchVideo() {
        return ads.showRewardAd();
    }

    @Override
    public void onBackPressed() {
        ads.exitApp();
    }

    @Override
    protected void onDestroy() {
        // The banner is destroyed before the activity, so its listener gets no more callbacks.
        ads.destroyBanner();
        super.onDestroy();
    }

    @Override
    public void onAdShown(String action) {
        // pause the game
    }

    @Override
    public void onAdClosed2(String action) {
        // resume the game
    }

    @Override
    public void onRewarded2() {
        // grant the reward
    }

    @Override
    public void onAppStartReady() {
        // the app-start ad is over
    }
}
