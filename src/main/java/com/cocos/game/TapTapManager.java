/*
 * Wraps TapTap login and compliance for the Cocos JavaScript side. init configures the SDK once
 * with the client credentials and compliance options, and login re-runs init before starting a
 * scoped login. On success, login starts the compliance check with the account's union id and
 * sends the account fields as JSON through window.onPangleEvent. All state is static and gated by
 * isInitialized; the singleton instance carries none of it and is needed only for onDestroy.
 */
package com.cocos.game;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.cocos.lib.CocosHelper;
import com.cocos.lib.CocosJavascriptJavaBridge;
import com.taptap.sdk.compliance.TapTapCompliance;
import com.taptap.sdk.compliance.option.TapTapComplianceOptions;
import com.taptap.sdk.core.TapTapSdk;
import com.taptap.sdk.core.TapTapSdkOptions;
import com.taptap.sdk.kit.internal.callback.TapTapCallback;
import com.taptap.sdk.kit.internal.exception.TapTapException;
import com.taptap.sdk.login.TapTapAccount;
import com.taptap.sdk.login.TapTapLogin;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * TapTap登录管理类
 * 负责TapTap登录相关功能，管理JS与Java之间的通信
 */
@Keep
public class TapTapManager {
    private static final String TAG = "TapTapManager";
    /**
     * Created lazily under the class lock; the static methods never use it.
     */
    private static TapTapManager instance;
    /**
     * Refreshed from AppActivity on every init call; login casts it to Activity.
     */
    private static Context context;

    /**
     * Set once after the SDK init and never reset, even by onDestroy. A later init call therefore
     * only refreshes context.
     */
    private static boolean isInitialized = false;

    private static final String CLIENT_ID = "YOUR_CLIENT_ID";  // 替换为你的客户端ID
    private static final String CLIENT_TOKEN = "YOUR_CLIENT_TOKEN";  // 替换为你的客户端Token


    private TapTapManager() {
    }

    public static synchronized TapTapManager getInstance() {
        if (instance == null) {
            instance = new TapTapManager();
        }
        return instance;
    }

    /**
     * 初始化TapTap SDK
     */
    public static void init() {
        // 获取上下文

        context = AppActivity.getInstance();

        // 只在未初始化时进行初始化操作
        if (!isInitialized) {

            // 初始化TapTap开发者服务, 默认国服
            TapTapSdkOptions options = new TapTapSdkOptions(CLIENT_ID, CLIENT_TOKEN, 0);

            // 防沉迷合规配置
            TapTapComplianceOptions complianceOptions = new TapTapComplianceOptions(true, true);
            TapTapSdk.init(context, options, complianceOptions);
            isInitialized = true;
        }

        // Logged on every call, including calls where SDK setup was skipped.
        Log.d(TAG, "TapTap SDK 初始化成功，地区: 中国大陆");
    }


    /**
     * 检查用户是否已登录
     *
     * @return 如果用户已登录返回true，否则返回false
     * @throws TapTapException 如果检查登录状态时发生错误
     */
    public static boolean isLoggedIn() throws TapTapException {
        if (!isInitialized) {
            Log.e(TAG, "请先初始化TapTap SDK");
            return false;
        }

        // Counts as logged in only when the current account has a non-null access token.
        return TapTapLogin.getCurrentTapAccount().getAccessToken() != null;
    }

    /**
     * 启动TapTap登录流程
     */
    public static void login() throws TapTapException, JSONException {
        // 重新初始化TapTapSDK
        init();

        if (!isInitialized) {
            Log.e(TAG, "请先初始化TapTap SDK");
            return;
        }

        // 设置登录请求的权限
        String[] scopes = new String[]{"public_profile"};

        // 使用指定的Activity和权限进行登录
        TapTapLogin.loginWithScopes((Activity) context, scopes, new TapTapCallback<TapTapAccount>() {

            @Override
            public void onSuccess(TapTapAccount result) {
                String unionId = result.getUnionId();
                // The compliance check starts with the union id before the account JSON is built.
                TapTapCompliance.startup(AppActivity.getInstance(), unionId);
                // 登录成功
                Log.d(TAG, "profile 登录成功: " + result);

                Log.d(TAG, "TapTap 登录成功");

                // org.json put with a null value removes the key, so missing account fields are
                // omitted. A put failure is logged and the partially filled object is still sent.
                JSONObject accountJson = new JSONObject();
                try {
                    // 添加所有 TapTapAccount 字段
                    accountJson.put("accessToken", result.getAccessToken());
                    accountJson.put("name", result.getName());
                    accountJson.put("avatar", result.getAvatar());
                    accountJson.put("email", result.getEmail());
                    accountJson.put("openid", result.getOpenId());
                    accountJson.put("unionid", unionId);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e(TAG, "构造登录数据 JSON 失败: " + e.getMessage());
                }
                // 发送登录成功事件到JS，传递 accountJson
                sendEventToJS("tapTapLoginSuccess", accountJson.toString());
            }

            // Cancellation is only logged; no JS event is sent.
            @Override
            public void onCancel() {
                // 登录被用户取消
                Log.d(TAG, "TapTap 登录取消");

            }

            @Override
            public void onFail(@NonNull TapTapException exception) {
                // Failure is only logged; JS receives no event for it.
                Log.e(TAG, "TapTap 登录错误:");
                Log.e(TAG, "  错误消息: " + exception.getLocalizedMessage());
                Log.e(TAG, "  错误代码: " + exception.getMessage());


            }
        });
    }

    /**
     * 用户登出
     *
     * @throws TapTapException 如果登出过程中发生错误
     */
    public static void logout() throws TapTapException {
        if (!isInitialized) {
            Log.e(TAG, "请先初始化TapTap SDK");
            return;
        }

        TapTapLogin.logout();
        Log.d(TAG, "TapTap 用户已登出");

    }

    /**
     * 发送事件到JavaScript
     *
     * @param event 事件名称
     * @param param 事件参数
     */
    private static void sendEventToJS(String event, String param) {
        // 转义参数，使其可安全放入JS单引号字符串
        String escaped = param.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
        // Uses the same escaping and the same onPangleEvent entry point as the ad manager, so JS
        // separates login from ad events by event name, for example tapTapLoginSuccess.
        final String script = String.format("window.onPangleEvent('%s', '%s');", event, escaped);

        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                CocosJavascriptJavaBridge.evalString(script);
            }
        });

        // Only the event name is logged: the login script carries the access token.
        Log.d(TAG, "发送JS事件: " + event);
    }

    /**
     * 资源清理
     */
    public void onDestroy() throws TapTapException {
        // 清理资源
        TapTapLogin.logout();
        // Logs out before clearing context; isInitialized stays true, so the next init only sets
        // context again.
        context = null;
    }


    public enum RegionType {
        CN,   // 中国大陆
        IO    // 国际服务
    }
}
