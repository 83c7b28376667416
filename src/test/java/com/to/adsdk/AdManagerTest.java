/*
 * Runs AdManager's splash, interstitial and reward paths over every row in PLATFORMS, and then its
 * edge cases. These cover an unknown platform, empty scenes, scenes that name each other, a show
 * cap, two loads of one placement at once, platform SDKs that cannot start, and cached ads. Each
 * test writes source rows straight into the sp_name_tosdk_ad_config store under a scene id and
 * builds an AdInfo for that scene. It then drives AdManager on a FragmentActivity, idles the main
 * looper and checks what the recorders hold. Scene ids differ per case, so rows from one case
 * never feed another.
 */
package com.to.adsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.to.adsdk.f.interstitial.InterstitialAdWrap;
import com.kwad.sdk.api.KsAdSDK;
import com.to.adsdk.f.rewardvideo.RewardExtras;
import com.to.adsdk.listener.AdLoadListener;
import com.to.adsdk.loader.KsAdLoader;
import com.to.adsdk.ta.TaInterstitialLoader;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import app.ad.AdRecord;
import app.ad.ErrorInfo;
import app.ad.abnormal.AbnormalChecker;
import app.ad.interstitial.InterstitialAdCallback;
import app.ad.reward.RewardVideoAdCallback;
import app.tracker.ActivityTracker;
import app.util.DailyCache;
import app.util.SpStore;

/** Drives AdManager over the ad-source rows of AdConfigHelper's store, one platform per row. */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    /** platform, iconUrl extras: AnyThink, Pangle (express and full-screen), GDT, Kuaishou, TA. */
    private static final String[][] PLATFORMS = {{"1", ""}, {"2", ""}, {"2", "{\"isFullScreenVideo\":1}"},
            {"3", ""}, {"5", ""}, {"7", ""}};

    private FragmentActivity activity;
    /**
     * Every container made by newContainer is added under this root, so it stays attached to the
     * activity.
     */
    private FrameLayout root;

    @Before
    public void setUp() {
        ActivityTracker.getInstance().setApplication(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        root = new FrameLayout(activity);
        activity.setContentView(root);
    }

    /**
     * Builds one source row: b1 is "cfg" plus the placement id, b3 the platform, b4 the placement
     * id, b7 "app" plus the platform, b8 a name, and b9 the extras string. For example, row("7",
     * "1501", "") gives b1 "cfg1501" and b7 "app7".
     */
    static JSONObject row(String platform, String placementId, String extras) throws Exception {
        return new JSONObject().put("b1", "cfg" + placementId).put("b3", platform).put("b4", placementId)
                .put("b7", "app" + platform).put("b8", "name").put("b9", extras);
    }

    /**
     * Stores the rows as one JSON array under sceneId and returns an AdInfo of adType for that
     * scene; with no rows the array is empty. These tests use 10 for splash, 13 for interstitial
     * and 14 for reward video.
     */
    static AdInfo adInfo(String adType, String sceneId, JSONObject... rows) {
        JSONArray array = new JSONArray();
        for (JSONObject row : rows) {
            array.put(row);
        }
        SpStore.open("sp_name_tosdk_ad_config").put(sceneId, array.toString());
        return new AdInfo.AdInfoBuilder(adType).setAdSceneId(sceneId).setAdScene("test").build();
    }

    /** A preload: the loaded ad is kept in the cache for a later request of the scene. */
    static AdInfo preload(String sceneId, JSONObject row) {
        // adInfo only stores the row here, and its returned AdInfo is replaced by one marked
        // dynamic for the same scene.
        adInfo("13", sceneId, row);
        return new AdInfo.AdInfoBuilder("13").setAdSceneId(sceneId).setAdScene("test").setDynamic(true).build();
    }

    /**
     * Advances the main looper's clock, running every task due within the interval.
     */
    static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /**
     * Each container gets a fresh view id and its own place under root, so child counts never mix
     * between cases.
     */
    private ViewGroup newContainer() {
        FrameLayout container = new FrameLayout(activity);
        container.setId(ViewGroup.generateViewId());
        root.addView(container);
        return container;
    }

    /** Records the splash events in order: "error:code", "loaded", "shown", "ended". */
    static class SplashEvents implements AdLoadListener {
        final List<String> events = new ArrayList<>();

        @Override
        public void onError(ErrorInfo errorInfo, AdRecord adRecord) {
            events.add("error:" + errorInfo.getErrorCode());
        }

        @Override
        public void onLoaded(AdRecord adRecord) {
            events.add("loaded");
        }

        @Override
        public void onAdDismissed(AdRecord adRecord) {
            events.add("ended");
        }

        @Override
        public void onAdShow(AdRecord adRecord) {
            events.add("shown");
        }
    }

    /**
     * Records the base loader listener's results: ad objects in load order and error codes as
     * strings.
     */
    static class LoadEvents implements com.to.adsdk.loader.base.AdLoadListener<Object> {
        final List<Object> loaded = new ArrayList<>();
        final List<String> errors = new ArrayList<>();

        @Override
        public void onAdRequest(AdRecord adResult) {
        }

        @Override
        public void onAdLoaded(Object ad, AdRecord adResult, boolean cached) {
            loaded.add(ad);
        }

        @Override
        public void onAdError(ErrorInfo errorInfo, AdRecord adResult) {
            errors.add(errorInfo.getErrorCode());
        }
    }

    /**
     * One recorder for both interstitial and reward callbacks. Only show, reward, close and video
     * errors are recorded, so sequences read like [shown, reward, closed].
     */
    static class ShowEvents implements InterstitialAdCallback, RewardVideoAdCallback {
        final List<String> events = new ArrayList<>();

        @Override
        public void onAdShow(AdRecord record) {
            events.add("shown");
        }

        @Override
        public void onReward(AdRecord record) {
            events.add("reward");
        }

        @Override
        public void onAdClosed(AdRecord record) {
            events.add("closed");
        }

        @Override
        public void onAdVideoError(AdRecord record, ErrorInfo errorInfo) {
            events.add("error:" + errorInfo.getErrorCode());
        }

        @Override
        public void onAdPlayEnd(AdRecord record) {
        }

        @Override
        public void onAdClick(AdRecord record) {
        }

        @Override
        public void onAdVideoStart(AdRecord record) {
        }
    }

    @Test
    public void splashShowsInContainerAndEndsOnEachPlatform() throws Exception {
        // n numbers the cases. It keeps scene and placement ids unique (1101 to 1106 for the six
        // rows) and is the expected running total of shows.
        int n = 0;
        for (String[] p : PLATFORMS) {
            n++;
            AdInfo info = adInfo("10", "splash" + n, row(p[0], "110" + n, p[1]));
            ViewGroup container = newContainer();
            SplashEvents listener = new SplashEvents();
            AdManager.getInstance().showAd(activity, info, container, listener);
            idle(100);
            // After 100 ms each platform has put exactly one view into its container.
            assertEquals("platform " + p[0], 1, container.getChildCount());
            assertTrue("platform " + p[0] + " " + listener.events, listener.events.contains("shown"));
            // Six more seconds end the splash, which removes its view and reports ended last.
            idle(6000);
            assertEquals("platform " + p[0], 0, container.getChildCount());
            assertEquals("platform " + p[0], "ended", listener.events.get(listener.events.size() - 1));
            // The show report (9000000041) reaches the abnormal show count.
            assertEquals(n, DailyCache.getInt("sp_key_ad_abnormal_show_count", 0));
        }
    }

    @Test
    public void interstitialLoadsShowsAndClosesOnEachPlatform() throws Exception {
        int n = 0;
        for (String[] p : PLATFORMS) {
            n++;
            LoadEvents load = new LoadEvents();
            // A type 13 request goes through preloadAd, and the loaded object is the
            // InterstitialAdWrap shown below.
            AdManager.getInstance().preloadAd(activity, adInfo("13", "inter" + n, row(p[0], "120" + n, p[1])), load);
            idle(100);
            // The error codes go into the message, so a failing platform shows why it loaded
            // nothing.
            assertEquals("platform " + p[0] + " " + load.errors, 1, load.loaded.size());
            ShowEvents show = new ShowEvents();
            ((InterstitialAdWrap) load.loaded.get(0)).show(activity, show);
            idle(100);
            // Within 100 ms of looper time the show must run to closed.
            assertEquals("platform " + p[0], "[shown, closed]", show.events.toString());
        }
    }

    @Test
    public void rewardVideoLoadsShowsGrantsAndClosesOnEachPlatform() throws Exception {
        int n = 0;
        for (String[] p : PLATFORMS) {
            n++;
            LoadEvents load = new LoadEvents();
            // A type 14 request goes through requestAd, and the loaded object is a RewardExtras.
            AdManager.getInstance().requestAd(activity, adInfo("14", "reward" + n, row(p[0], "130" + n, p[1])), load);
            idle(100);
            assertEquals("platform " + p[0] + " " + load.errors, 1, load.loaded.size());
            ShowEvents show = new ShowEvents();
            ((RewardExtras) load.loaded.get(0)).show(activity, show);
            idle(100);
            // The reward must come between shown and closed.
            assertEquals("platform " + p[0], "[shown, reward, closed]", show.events.toString());
        }
    }

    @Test
    public void unknownPlatformFallsToNextRowAndNoUsableRowGivesMinus9998() throws Exception {
        ViewGroup container = newContainer();
        SplashEvents listener = new SplashEvents();
        // Platform 4 is not in PLATFORMS: the first row is passed over and the second row,
        // platform 1, shows.
        AdManager.getInstance().showAd(activity, adInfo("10", "fallback", row("4", "1401", ""), row("1", "1402", "")),
                container, listener);
        idle(100);
        assertEquals(1, container.getChildCount());
        assertTrue(listener.events.contains("shown"));

        SplashEvents none = new SplashEvents();
        // A scene whose only row is unusable, and a scene with no rows at all, must both report
        // -9998, already by the asserts below with no idle.
        AdManager.getInstance().showAd(activity, adInfo("10", "nothing", row("4", "1403", "")), newContainer(), none);
        LoadEvents noneLoad = new LoadEvents();
        AdManager.getInstance().preloadAd(activity, adInfo("13", "missing"), noneLoad);
        assertEquals("[error:-9998]", none.events.toString());
        assertEquals("[-9998]", noneLoad.errors.toString());
    }

    @Test
    public void scenesRedirectingToEachOtherLoadFromTheirOwnRows() throws Exception {
        // loopB is stored first and points back at loopA through b5, while loopA's own row points
        // at loopB.
        SpStore.open("sp_name_tosdk_ad_config").put("loopB",
                new JSONArray().put(row("7", "1702", "").put("b5", "loopA")).toString());
        LoadEvents load = new LoadEvents();
        AdManager.getInstance().preloadAd(activity, adInfo("13", "loopA", row("7", "1701", "").put("b5", "loopB")), load);
        idle(100);
        // The load must end with an ad from a row instead of following b5 round the loop;
        // otherwise the errors are printed.
        assertEquals(load.errors.toString(), 1, load.loaded.size());
    }

    @Test
    public void showAdIsRefusedOnceTheDailyShowLimitIsReached() throws Exception {
        // The rule caps shows at one: the first splash uses it up, so the second is refused with
        // -9990 and adds nothing to its container.
        AbnormalChecker.getInstance().parseConfig("{\"ruleList\":[{\"ruleField\":\"show\",\"ruleValue\":1}]}");
        try {
            SplashEvents first = new SplashEvents();
            AdManager.getInstance().showAd(activity, adInfo("10", "abnormal1", row("7", "1501", "")), newContainer(), first);
            idle(100);
            assertTrue(first.events.contains("shown"));

            SplashEvents second = new SplashEvents();
            ViewGroup container = newContainer();
            AdManager.getInstance().showAd(activity, adInfo("10", "abnormal2", row("7", "1502", "")), container, second);
            idle(100);
            assertEquals("[error:-9990]", second.events.toString());
            assertEquals(0, container.getChildCount());
        } finally {
            // AbnormalChecker is a shared instance, so the rules are cleared in finally; a
            // leftover cap would refuse later tests' shows.
            AbnormalChecker.getInstance().parseConfig("{\"ruleList\":[]}");
        }
    }

    @Test
    public void secondLoadOfAnIdInFlightWaitsAndThenLoadsItsOwnAd() throws Exception {
        LoadEvents first = new LoadEvents();
        LoadEvents second = new LoadEvents();
        AdManager.getInstance().preloadAd(activity, adInfo("13", "queued", row("7", "1601", "")), first);
        // A second load of the same scene and placement while the first is in flight waits, then
        // gets its own distinct ad object.
        AdManager.getInstance().preloadAd(activity, adInfo("13", "queued", row("7", "1601", "")), second);
        idle(100);
        assertEquals(1, first.loaded.size());
        assertEquals(1, second.loaded.size());
        assertNotNull(second.loaded.get(0));
        assertNotSame(first.loaded.get(0), second.loaded.get(0));
    }

    @Test
    public void splashThatFailsToLoadReportsOnlyItsError() throws Exception {
        // GDT refuses an empty placement id, Kuaishou a position id below 1.
        String[][] bad = {{"3", "", "4001"}, {"5", "-1", "40001"}};
        // Each entry holds the platform, the placement id and the platform's expected error code,
        // and that single error must be all the listener sees.
        for (String[] p : bad) {
            SplashEvents listener = new SplashEvents();
            AdManager.getInstance().showAd(activity, adInfo("10", "badsplash" + p[0], row(p[0], p[1], "")),
                    newContainer(), listener);
            idle(100);
            assertEquals("platform " + p[0], "[error:" + p[2] + "]", listener.events.toString());
        }
    }

    @Test
    public void platformSdkThatCannotStartReportsMinus9998() throws Exception {
        // Clears the static started flags on KsAdLoader and KsAdSDK by reflection, so the next
        // request has to start that SDK again; the field names must match those classes.
        for (Class<?> type : new Class<?>[]{KsAdLoader.class, KsAdSDK.class}) {
            Field inited = type.getDeclaredField(type == KsAdSDK.class ? "sInited" : "sInitialized");
            inited.setAccessible(true);
            ((AtomicBoolean) inited.get(null)).set(false);
        }
        for (String platform : new String[]{"5", "3"}) {
            // An empty b7 gives the row no app id, and for platforms 5 and 3 every ad type must
            // then report -9998.
            JSONObject noAppId = row(platform, "2101", "").put("b7", "");
            SplashEvents splash = new SplashEvents();
            AdManager.getInstance().showAd(activity, adInfo("10", "noapp" + platform, noAppId), newContainer(), splash);
            LoadEvents inter = new LoadEvents();
            AdManager.getInstance().preloadAd(activity, adInfo("13", "noapp" + platform, noAppId), inter);
            LoadEvents reward = new LoadEvents();
            AdManager.getInstance().requestAd(activity, adInfo("14", "noapp" + platform, noAppId), reward);
            // All three failures are already there without idling, and are joined into one string
            // to compare.
            assertEquals("platform " + platform, "[error:-9998] [-9998] [-9998]",
                    splash.events + " " + inter.errors + " " + reward.errors);
        }
    }

    @Test
    public void queuedLoadsAreResumedAfterAFailureAndAfterACacheHit() throws Exception {
        LoadEvents first = new LoadEvents();
        LoadEvents second = new LoadEvents();
        // With an empty placement id on platform 7 both loads fail with 1001, so a failed first
        // load still releases the one queued behind it.
        AdManager.getInstance().preloadAd(activity, adInfo("13", "queuedfail", row("7", "", "")), first);
        AdManager.getInstance().preloadAd(activity, adInfo("13", "queuedfail", row("7", "", "")), second);
        idle(100);
        assertEquals("[1001]", first.errors.toString());
        assertEquals("[1001]", second.errors.toString());

        // The preload's ad goes to the last queued load; the one before it then loads its own.
        AdManager.getInstance().preloadAd(activity, preload("queuedcache", row("7", "2201", "")), new LoadEvents());
        LoadEvents earlier = new LoadEvents();
        LoadEvents later = new LoadEvents();
        AdManager.getInstance().preloadAd(activity, adInfo("13", "queuedcache", row("7", "2201", "")), earlier);
        AdManager.getInstance().preloadAd(activity, adInfo("13", "queuedcache", row("7", "2201", "")), later);
        idle(100);
        assertEquals(1, later.loaded.size());
        // earlier got no cached ad, so it must have loaded its own after being resumed.
        assertEquals(1, earlier.loaded.size());
    }

    @Test
    public void cachedAdServedForAnotherCandidateIsHandedOutOnce() throws Exception {
        // Prepares a cached ad for placement 2302 under the scene switched.
        AdManager.getInstance().preloadAd(activity, preload("switched", row("7", "2302", "")), new LoadEvents());
        idle(100);
        AdInfo cached = adInfo("13", "switched", row("7", "2302", ""));
        AdInfo request = adInfo("13", "switching", row("7", "2301", ""));
        LoadEvents first = new LoadEvents();
        // The loader for the scene switching is built directly, and its current item is then set
        // to the cached row's, so it can take the cached 2302 ad.
        TaInterstitialLoader loader = new TaInterstitialLoader(activity, request, (com.to.adsdk.loader.base.AdLoadListener) first);
        request.setCurrentItem(cached.currentItem);
        loader.load();
        LoadEvents second = new LoadEvents();
        // A later load of the cached scene itself must not receive the same object the loader
        // already took.
        AdManager.getInstance().preloadAd(activity, cached, second);
        idle(100);
        assertNotSame(first.loaded.get(0), second.loaded.get(0));
    }
}
