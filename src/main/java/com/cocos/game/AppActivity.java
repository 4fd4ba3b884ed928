/*
 * Keeps the last created instance of this activity in a static field for getInstance, and on
 * destroy runs TapTapManager's cleanup first, logging a TapTapException instead of rethrowing it,
 * before the platform's own teardown.
 */
package com.cocos.game;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.taptap.sdk.kit.internal.exception.TapTapException;

/**
 * 应用启动Activity
 * 保存当前实例，供广告和TapTap管理类获取
 */
public class AppActivity extends Activity {
    private static final String TAG = "AppActivity";
    private static AppActivity sInstance;

    public static AppActivity getInstance() {
        return sInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sInstance = this;
    }

    @Override
    protected void onDestroy() {
        try {
            TapTapManager.getInstance().onDestroy();
        } catch (TapTapException e) {
            // Only the message is logged, so the activity still finishes destroying even when
            // cleanup fails.
            Log.e(TAG, "TapTap 资源清理失败: " + e.getMessage());
        }
        super.onDestroy();
    }
}
