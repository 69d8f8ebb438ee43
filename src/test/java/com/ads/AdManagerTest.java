/*
 * Checks AdManager by running the example activity under Robolectric with a listener that records
 * each callback as a string. Ad callbacks are posted to the main looper, so each test calls idle()
 * to let loads and shows complete, then asserts what was heard. Private fields are read by
 * reflection.
 */
package com.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.MotorcycleLiveWallpaperHD.R;
import com.ads.example.ExampleActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.unity3d.ads.android.UnityAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /** The example app, hearing what its listener is told. */
    public static class Recording extends ExampleActivity {
        final List<String> heard = new ArrayList<>();

        @Override
        public void onAdShown(String action) {
            heard.add("shown " + action);
        }

        @Override
        public void onAdClosed2(String action) {
            heard.add("closed " + action);
        }

        @Override
        public void onRewarded2() {
            heard.add("rewarded");
        }

        @Override
        public void onAppStartReady() {
            heard.add("ready");
        }
    }

    private ActivityController<Recording> controller;
    private Recording activity;
    private List<String> heard;
    private AdManager ads;

    /** AdManager and UnityAds keep static state, which Robolectric carries from test to test. */
    @Before
    public void startAsAFreshProcess() throws Exception {
        // Final statics are skipped; every other static field of the two classes is set to false
        // if boolean and to null otherwise, so UnityAds starts unfetched and with no listener.
        for (Class<?> type : new Class<?>[] {AdManager.class, UnityAds.class})
            for (Field field : type.getDeclaredFields())
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(null, field.getType() == boolean.class ? false : null);
                }
    }

    /** Starts the example app; the SDKs answer once the main looper runs. */
    private void start() {
        // No queued ad callback has run yet, so a test that skips idle() sees nothing loaded,
        // which exitFinishesAtOnceWhileUnityIsNotReady relies on.
        controller = Robolectric.buildActivity(Recording.class).create().start().resume();
        activity = controller.get();
        heard = activity.heard;
        ads = AdManager.getInstance(activity);
    }

    private static void idle() {
        // Runs the tasks due on the main looper, including those posted while it runs, which is
        // where loads, shows and listener calls happen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Object read(Object owner, Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @SuppressWarnings("unchecked")
    private AdManager.ActionAd levelDone() throws Exception {
        // The first entry of AdManager's private actions list, which these tests treat as the
        // levelDone action.
        return ((List<AdManager.ActionAd>) read(ads, AdManager.class, "actions")).get(0);
    }

    @Test
    public void oneSharedManagerActsOnTheNewestActivity() {
        start();
        idle();
        // getInstance must hand back the same manager, and exitApp must finish only this newest
        // activity.
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(ads, AdManager.getInstance(second));
        heard.clear();
        assertTrue(ads.performAction("levelDone"));
        assertEquals(List.of("shown levelDone"), heard);
        ads.exitApp();
        idle();
        assertTrue(second.isFinishing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void actionShowsItsInterstitialAgainOnceTheNextHasLoaded() {
        start();
        idle();
        heard.clear();
        assertTrue(ads.performAction("levelDone"));
        // The shown interstitial is spent, so a second call before idle has nothing to show.
        assertFalse(ads.performAction("levelDone"));
        idle();
        assertEquals(List.of("shown levelDone", "closed levelDone"), heard);
        // True again, so after that single idle, which ran the open and close callbacks, a loaded
        // interstitial is expected back.
        assertTrue(ads.performAction("levelDone"));
        assertFalse(ads.performAction("noSuchAction"));
        assertEquals("Akcija ne postoji!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bannerLeavesOneLoadedAdViewInItsContainer() throws Exception {
        start();
        ViewGroup container = activity.findViewById(android.R.id.content);
        // This FrameLayout already received a banner in ExampleActivity.onCreate, so a count of
        // one means the second call added no second AdView.
        container = (ViewGroup) container.getChildAt(0);
        ads.showBanner(container);
        assertEquals(1, container.getChildCount());
        AdView banner = (AdView) container.getChildAt(0);
        assertEquals(activity.getString(R.string.banner_adMob), read(banner, AdView.class, "adUnitId"));
        idle();
        // The banner's onAdLoaded runs only during idle, and only for a non-empty ad unit id.
        assertEquals(true, read(null, AdManager.class, "bannerLoaded"));
    }

    @Test
    public void appStartAdShowsOnceLoadedThenTheAppIsReady() {
        start();
        idle();
        assertTrue(heard.contains("ready"));
    }

    @Test
    public void appStartAdLoadedAfterPauseIsNotShown() {
        start();
        // The app-start ad finishes loading while paused and must then not be shown.
        controller.pause();
        idle();
        assertFalse(heard.contains("ready"));
    }

    @Test
    public void appStartAdIsNotShownWhileAdsAreSuppressed() {
        // Set after the reset and before onCreate asks for the app-start ad.
        AdManager.setAdsSuppressed(true);
        start();
        idle();
        assertFalse(heard.contains("ready"));
    }

    @Test
    public void exitFinishesAfterTheUnityVideoAndGrantsNoReward() {
        start();
        idle();
        assertTrue(activity.onWatchVideo());
        idle();
        heard.clear();
        activity.onBackPressed();
        // Finishing waits for the exit video to close, and the expected list has no rewarded
        // entry.
        assertFalse(activity.isFinishing());
        idle();
        assertEquals(List.of("shown exit", "closed exit"), heard);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitFinishesAtOnceWhileUnityIsNotReady() {
        start();
        // Unity's fetch is still queued, so canShow is false.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rewardComesFromUnityThenFromAdMob() {
        start();
        assertFalse(ads.isRewardAvailable());
        assertFalse(activity.onWatchVideo());
        idle();
        heard.clear();
        assertTrue(ads.isRewardAvailable());
        assertTrue(activity.onWatchVideo());
        // While Unity plays its video, AdMob's rewarded video is the one ready.
        assertTrue(ads.isRewardAvailable());
        assertTrue(activity.onWatchVideo());
        idle();
        // Both shows were posted before this idle, so Unity's three entries come first, then the
        // one rewarded from AdMob's video.
        assertEquals(List.of("shown reward", "rewarded", "closed reward", "rewarded"), heard);
    }

    @Test
    public void failedLoadsRetryUpToFourLoadsAndCountAgainAfterAClose() throws Exception {
        start();
        idle();
        AdManager.ActionAd action = levelDone();
        // An empty ad unit id makes each load fail; from this one direct load the failures must
        // stop at four.
        action.interstitial.setAdUnitId("");
        action.interstitial.loadAd(new AdRequest.Builder().build());
        idle();
        assertEquals(4, action.failedLoads);
        assertFalse(ads.performAction("levelDone"));
        // After a successful load, show and close, the failure count must be back at zero.
        action.interstitial.setAdUnitId(activity.getResources().getStringArray(R.array.actionAdMob)[0]);
        action.interstitial.loadAd(new AdRequest.Builder().build());
        idle();
        assertTrue(ads.performAction("levelDone"));
        idle();
        assertEquals(0, action.failedLoads);
    }

    @Test
    public void actionWithFireZeroNeverShows() throws Exception {
        start();
        idle();
        heard.clear();
        levelDone().fireId = 0;
        assertFalse(ads.performAction("levelDone"));
        idle();
        assertEquals(List.of(), heard);
    }
}
