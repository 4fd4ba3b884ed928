/*
 * Tests the Pangle ad manager's path from init through a reward ad request to the events it sends
 * to JS, against the ad SDK stubs. Before each test, the manager's statics and its queue of
 * waiting requests are cleared and a new activity is created, because static state would otherwise
 * carry over between tests. Each test then compares the bridge scripts, in order, with the exact
 * event strings it expects, often taking a sublist past the two init events.
 */
package com.cocos.game;

import static com.cocos.game.JsBridgeLog.event;
import static com.cocos.game.JsBridgeLog.scripts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PangleAdManagerTest {
    private AppActivity activity;

    @Before
    public void startAppWithFreshAdManager() throws Exception {
        JsBridgeLog.resetStatic(PangleAdManager.class,
                "sIsInitialized", "sSdkReady", "sIsAdLoading", "sCurrentAdUnitId", "sAppId", "sContext");
        // The queue is emptied in place instead of being passed to resetStatic, which would set it
        // to null.
        Field queue = PangleAdManager.class.getDeclaredField("sInitCallbackQueue");
        queue.setAccessible(true);
        ((Collection<?>) queue.get(null)).clear();
        // A new activity for each test; androidIdIsTheDevicesOne uses its content resolver.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /**
     * The five events one shown ad sends, in order, each carrying the unit id.
     */
    private static List<String> adEvents(String unitId) {
        return Arrays.asList(event("show_success", unitId), event("ad_shown", unitId),
                event("video_completed", unitId), event("reward_earned", unitId), event("ad_closed", unitId));
    }

    @Test
    public void initStartsTheSdk() {
        PangleAdManager.init("5001121");
        // init_started is logged at once; init_success comes from the stub's posted start, which
        // runs when scripts idles the looper.
        assertEquals(Arrays.asList(event("init_started", "5001121"), event("init_success", "5001121")), scripts());
    }

    @Test
    public void initWithoutAppIdFailsAndSdkStaysNotReady() {
        PangleAdManager.init("");
        List<String> js = scripts();
        assertEquals(2, js.size());
        assertEquals(event("init_started", ""), js.get(0));
        // Only the start and the ':null' end of the failure event are fixed here; the text between
        // them may vary.
        assertTrue(js.get(1), js.get(1).startsWith("window.onPangleEvent('init_failed', '")
                && js.get(1).endsWith(":null');"));

        // Not ready: a request does not load, it waits for a later start.
        PangleAdManager.loadAndShowRewardAd("unit-1");
        assertTrue(scripts().stream().noneMatch(s -> s.contains("show_success")));

        // A request after that failed start keeps the one waiting request: a later start shows one ad.
        PangleAdManager.loadAndShowRewardAd("unit-1");
        // Drains the looper so the second request is handled before the new init.
        scripts();
        PangleAdManager.init("5001121");
        assertEquals(1, scripts().stream().filter(s -> s.contains("show_success")).count());
    }

    @Test
    public void rewardAdLoadsShowsAndForwardsItsEvents() {
        PangleAdManager.init("5001121");
        scripts();
        PangleAdManager.loadAndShowRewardAd("unit-1");
        List<String> js = scripts();
        // Index 2 skips init_started and init_success.
        assertEquals(adEvents("unit-1"), js.subList(2, js.size()));
    }

    @Test
    public void requestBeforeSdkReadyIsQueuedAndRunsOnceReady() {
        PangleAdManager.init("5001121");
        // The looper has not run yet, so this request arrives while the SDK is still starting.
        PangleAdManager.loadAndShowRewardAd("unit-1");
        // A second request while the first waits is ignored, so one ad shows.
        PangleAdManager.loadAndShowRewardAd("unit-1");
        List<String> js = scripts();
        int ready = js.indexOf(event("init_success", "5001121"));
        assertTrue(ready >= 0);
        List<String> after = js.subList(ready, js.size());
        // Drops the init events so that only the ad's events remain to compare.
        after.removeIf(s -> s.contains("'init_"));
        assertEquals(adEvents("unit-1"), after);
    }

    @Test
    public void requestWhileLoadingIsIgnored() {
        PangleAdManager.init("5001121");
        scripts();
        PangleAdManager.loadAndShowRewardAd("unit-1");
        // Both calls run before the looper is drained, so the first load is still pending when the
        // second arrives.
        PangleAdManager.loadAndShowRewardAd("unit-2");
        List<String> js = scripts();
        // The ignored call still sets the unit id that every event reports.
        assertEquals(adEvents("unit-2"), js.subList(2, js.size()));
    }

    @Test
    public void loadErrorReachesJsAndNextRequestRuns() {
        PangleAdManager.init("5001121");
        scripts();
        // An empty unit id makes the loader stub answer with its missing-code-id error.
        PangleAdManager.loadAndShowRewardAd("");
        List<String> js = scripts();
        // Only init_started, init_success and load_failed: no ad events follow the error.
        assertEquals(3, js.size());
        assertTrue(js.get(2), js.get(2).startsWith("window.onPangleEvent('load_failed', '")
                && js.get(2).endsWith(":');"));

        PangleAdManager.loadAndShowRewardAd("unit-1");
        js = scripts();
        // Index 3 skips the two init events and load_failed; a full ad follows, so the failed load
        // did not block later requests.
        assertEquals(adEvents("unit-1"), js.subList(3, js.size()));
    }

    @Test
    public void androidIdIsTheDevicesOne() {
        // Robolectric's Settings.Secure keeps this value, and getAndroidId must read it back
        // unchanged.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        assertEquals("9774d56d682e549c", PangleAdManager.getAndroidId());
    }
}
