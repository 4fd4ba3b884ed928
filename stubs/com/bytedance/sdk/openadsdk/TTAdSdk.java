// Stand-in for the Pangle ad SDK's entry point. No ad service is reached: init keeps the settings,
// and start answers on the main thread, after it returns, with fail when the settings have no app
// id and success otherwise.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdSdk {
    private static TTAdConfig sConfig;
    private static TTAdManager sAdManager;
    private static boolean sReady;

    public interface Callback {
        void fail(int code, String msg);

        void success();
    }

    public static boolean init(Context context, TTAdConfig config) {
        sConfig = config;
        sAdManager = new TTAdManager();
        return true;
    }

    public static void start(Callback callback) {
        final TTAdConfig config = sConfig;
        new Handler(Looper.getMainLooper()).post(() -> {
            sReady = config != null && config.appId != null && !config.appId.isEmpty();
            if (sReady) {
                callback.success();
            } else {
                callback.fail(4000, "app id is missing");
            }
        });
    }

    public static boolean isSdkReady() {
        return sReady;
    }

    public static TTAdManager getAdManager() {
        return sAdManager;
    }
}
