/*
 * Tests TapTapManager's init, login, logout and app-close behaviour against the TapTap stubs,
 * reading results from the tags the stubs log under and from the scripts sent to JS. Each test
 * starts with the manager's two statics cleared, the stub signed out with no account queued, and a
 * new activity, so a login is cancelled unless personSignsIn queues an account first.
 */
package com.cocos.game;

import static com.cocos.game.JsBridgeLog.event;
import static com.cocos.game.JsBridgeLog.scripts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.taptap.sdk.login.TapTapAccount;
import com.taptap.sdk.login.TapTapLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class TapTapManagerTest {
    private ActivityController<AppActivity> app;

    @Before
    public void startAppWithFreshTapTapManager() throws Exception {
        JsBridgeLog.resetStatic(TapTapManager.class, "isInitialized", "context");
        TapTapLogin.logout();
        TapTapLogin.signInNextLoginAs(null);
        app = Robolectric.buildActivity(AppActivity.class).setup();
    }

    private static void personSignsIn() {
        TapTapLogin.signInNextLoginAs(new TapTapAccount("o-7", "u-42", "Lin \"Ace\" O'Neil", null, null, "tok-1"));
    }

    /**
     * Counts lines under the tag that contain the text, across everything logged in this test.
     */
    private static long logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.contains(text)).count();
    }

    @Test
    public void initInitialisesTheSdkOnce() {
        TapTapManager.init();
        TapTapManager.init();
        // The SDK stub logs one line per init call, so a single line means the second init never
        // reached the SDK.
        assertEquals(1, ShadowLog.getLogsForTag("TapTapSdk").size());
    }

    @Test
    public void loginStartsComplianceAndSendsTheAccountToJs() throws Exception {
        personSignsIn();
        TapTapManager.login();
        assertEquals(1, logged("TapTapCompliance", "u-42"));
        // The name is escaped twice: its quote becomes \" in the JSON, then that backslash is
        // doubled to \\" for the single-quoted JS string, and the apostrophe becomes \'; the keys
        // appear in alphabetical order.
        assertEquals(Collections.singletonList(event("tapTapLoginSuccess",
                "{\"accessToken\":\"tok-1\",\"name\":\"Lin \\\\\"Ace\\\\\" O\\'Neil\",\"openid\":\"o-7\",\"unionid\":\"u-42\"}")),
                scripts());
        assertTrue(TapTapManager.isLoggedIn());
        // The access token reaches JS but not the device log.
        assertEquals(0, logged("TapTapManager", "tok-1"));
    }

    @Test
    public void cancelledLoginSendsNothing() throws Exception {
        // No account was queued in setup, so the stub login cancels.
        TapTapManager.login();
        assertEquals(Collections.emptyList(), scripts());
        assertEquals(0, ShadowLog.getLogsForTag("TapTapCompliance").size());
        assertFalse(TapTapManager.isLoggedIn());
    }

    @Test
    public void logoutSignsOut() throws Exception {
        personSignsIn();
        TapTapManager.login();
        TapTapManager.logout();
        assertFalse(TapTapManager.isLoggedIn());
    }

    @Test
    public void callsBeforeInitOnlyLogTheError() throws Exception {
        assertFalse(TapTapManager.isLoggedIn());
        TapTapManager.logout();
        // Two lines, one from isLoggedIn and one from logout, since neither call reached the SDK.
        assertEquals(2, logged("TapTapManager", "请先初始化TapTap SDK"));
        assertEquals(0, ShadowLog.getLogsForTag("TapTapSdk").size());
    }

    @Test
    public void closingTheAppSignsOut() throws Exception {
        personSignsIn();
        TapTapManager.login();
        // Drives the activity through onDestroy, which runs TapTapManager's cleanup.
        app.pause().stop().destroy();
        assertFalse(TapTapManager.isLoggedIn());
    }
}
