/*
 * Runs one app start under Robolectric and prints the log to standard output. It creates the
 * activity, starts the ad SDK, requests a reward ad, reads the device id, signs a TapTap account
 * in, then closes the app and prints the sign-in state again. Each input can be overridden by a
 * system property; the second argument of each lookup is its default.
 */
package com.cocos.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import com.taptap.sdk.login.TapTapAccount;
import com.taptap.sdk.login.TapTapLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: launches the app under Robolectric and does what the game's JS does, printing the log,
 * where each script that reached the JS bridge stands under the tag CocosJsBridge.
 * Run it with: mvn -B test -Dtest=AppStartExample [-Dexample.appId=... -Dexample.unitId=... -Dexample.accountName=... -Dexample.androidId=...]
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartExample {
    @Test
    public void run() throws Exception {
        // Sends every Log line, including the scripts the bridge stub writes, to standard output
        // as it is logged.
        ShadowLog.stream = System.out;
        ActivityController<AppActivity> app = Robolectric.buildActivity(AppActivity.class).setup();

        PangleAdManager.init(System.getProperty("example.appId", "5001121"));
        // The SDK start answers through the main looper; idling runs that answer, so the SDK is
        // ready before the ad request.
        shadowOf(Looper.getMainLooper()).idle();
        PangleAdManager.loadAndShowRewardAd(System.getProperty("example.unitId", "unit-1"));
        // Runs the posted load, show and ad callbacks, so their events print before the device id.
        shadowOf(Looper.getMainLooper()).idle();
        // The device's own id, as a real device holds one.
        Settings.Secure.putString(app.get().getContentResolver(), Settings.Secure.ANDROID_ID,
                System.getProperty("example.androidId", "5e3b2a17c0d94f61"));
        System.out.println("ANDROID_ID: " + PangleAdManager.getAndroidId());

        // The person at the TapTap sign-in screen signs in with this account.
        String name = System.getProperty("example.accountName", "Lin \"Ace\" O'Neil");
        // Without a queued account the stub login is cancelled and nothing reaches JS.
        TapTapLogin.signInNextLoginAs(new TapTapAccount("o-7", "u-42", name, null, null, "tok-1"));
        TapTapManager.login();
        System.out.println("logged in: " + TapTapManager.isLoggedIn());

        // Drives the activity through onDestroy, which runs TapTapManager's cleanup; the next line
        // shows whether the sign-in outlived it.
        app.pause().stop().destroy();
        System.out.println("logged in after the app closed: " + TapTapManager.isLoggedIn());
    }
}
