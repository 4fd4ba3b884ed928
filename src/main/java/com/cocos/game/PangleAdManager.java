/*
 * Bridges the Cocos JavaScript side to the ad SDK's rewarded video, reporting every outcome back
 * as a window.onPangleEvent(name, param) call run on the game thread. init posts SDK setup to the
 * main thread and then starts the SDK; only the start success callback marks the SDK ready and
 * drains sInitCallbackQueue, where load requests made before readiness wait. A load builds an
 * AdSlot on the main thread, RewardVideoLoader shows the ad once it is cached, and
 * RewardAdEventListener forwards playback and reward events. The static sIsAdLoading flag and
 * sCurrentAdUnitId are shared by all of these: the flag blocks overlapping requests until an error
 * or the cache callback clears it, and the id is appended to most events.
 */
package com.cocos.game;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.Keep;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.cocos.lib.CocosHelper;
import com.cocos.lib.CocosJavascriptJavaBridge;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 穿山甲广告管理类
 * 负责广告初始化、加载和展示
 * 管理JS与Java之间的通信
 * 管理奖励验证流程
 */
@Keep
public class PangleAdManager {
    private static final String TAG = "PangleAdManager";

    // 广告相关状态
    private static volatile boolean sIsInitialized = false;
    /**
     * Set true only in the start success callback. If start fails, sIsInitialized is already true
     * but this stays false, so a later init call runs setup again instead of skipping.
     */
    private static volatile boolean sSdkReady = false;  // SDK是否完全就绪
    /**
     * Set when a request is queued or a load starts. Cleared only by handleAdError or
     * onRewardVideoCached, so closing an ad does not touch it.
     */
    private static volatile boolean sIsAdLoading = false;
    /**
     * Overwritten by every loadAndShowRewardAd call, including calls then ignored as busy, so
     * events carry the most recently requested unit id.
     */
    private static String sCurrentAdUnitId;
    private static String sAppId;

    // 上下文和广告实例
    private static Context sContext;
    /**
     * Held in static fields so the native loader and its listener stay referenced while the
     * asynchronous load runs; each load replaces both.
     */
    private static TTAdNative mTTAdNative;
    private static RewardVideoLoader mAdLoadListener;

    // SDK初始化回调队列，确保SDK就绪后再执行
    private static ConcurrentLinkedQueue<Runnable> sInitCallbackQueue = new ConcurrentLinkedQueue<>();

    // 创建一个主线程Handler，用于在主线程中执行UI操作
    private static Handler sMainHandler = new Handler(Looper.getMainLooper());

    // 执行SDK就绪回调队列
    private static void executeInitCallbacks() {
        // Runs callbacks on the calling thread, either the SDK start callback thread or the thread
        // calling init. A concurrent drain can empty the queue between isEmpty and poll, which is
        // why a null poll result is skipped.
        while (!sInitCallbackQueue.isEmpty()) {
            Runnable callback = sInitCallbackQueue.poll();
            if (callback != null) {
                callback.run();
            }
        }
    }


    public static String getAndroidId() {
        return Settings.Secure.getString(AppActivity.getInstance().getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 初始化广告SDK
     *
     * @param appId 穿山甲应用ID
     */
    @Keep
    public static void init(String appId) {
        Log.d(TAG, "初始化穿山甲广告SDK: " + appId);

        // 确保SDK未完全初始化时才进行初始化操作
        if (sIsInitialized && sSdkReady) {
            Log.w(TAG, "SDK已完全初始化，跳过重复初始化");
            // 执行队列中的回调
            executeInitCallbacks();
            return;
        }

        // Stored so that loadAndShowRewardAd can later call init(sAppId) without knowing the app
        // id.
        sAppId = appId;
        sContext = AppActivity.getInstance();

        if (sContext == null) {
            Log.e(TAG, "无法获取AppActivity实例，初始化失败");
            return;
        }

        // 使用主线程Handler执行SDK初始化，确保在主线程中调用SDK方法
        sMainHandler.post(() -> {
            try {
                // 配置SDK
                TTAdConfig config = new TTAdConfig.Builder().appId(sAppId).appName("刷尽长生筑").allowShowNotify(true) // 允许SDK显示通知栏提示
                        .debug(false) // 关闭调试模式
                        .supportMultiProcess(false) // 关闭多进程支持
                        .build();

                // 初始化SDK
                sIsInitialized = true;
                sendEventToJS("init_started", appId);

                // The result is only logged; readiness is decided solely by the start callback.
                boolean result = TTAdSdk.init(sContext, config);

                Log.d(TAG, "穿山甲SDK初始化调用结果: " + result);

                // 启动SDK
                startSdk(appId);
            } catch (Exception e) {
                Log.e(TAG, "SDK初始化异常: " + e.getMessage());
                // handleAdError clears sIsAdLoading while any queued request stays queued. The
                // next loadAndShowRewardAd call therefore passes the busy check, adds no second
                // entry and retries init.
                handleAdError("init_failed", e.getMessage());
            }
        });
    }

    /**
     * 启动SDK
     *
     * @param appId 应用ID
     */
    private static void startSdk(String appId) {
        // Start completes asynchronously. On fail, sSdkReady stays false and the queue keeps its
        // request for the next attempt.
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void fail(int code, String msg) {
                Log.e(TAG, "穿山甲SDK启动失败: " + code + ", " + msg);
                handleAdError("init_failed", code + ":" + msg);
            }

            @Override
            public void success() {
                Log.d(TAG, "穿山甲SDK启动成功，完全就绪");
                // Set before draining so that a request arriving during the drain takes the direct
                // path instead of queueing.
                sSdkReady = true;
                sendEventToJS("init_success", appId);
                // 执行队列中的所有回调
                executeInitCallbacks();
            }
        });
    }

    /**
     * 加载并展示激励视频广告
     * 注意：调用此方法不会立即展示广告，而是先开始请求，待成功加载后自动展示
     *
     * @param adUnitId 激励视频广告单元ID
     */
    @Keep
    public static void loadAndShowRewardAd(String adUnitId) {
        Log.d(TAG, "请求加载并展示激励视频广告: " + adUnitId);
        // Assigned before the busy check, so an ignored request still changes the id reported by
        // events of the ad already loading.
        sCurrentAdUnitId = adUnitId;

        // Also set while a request waits for the SDK, so a second request neither inits again nor
        // queues another load.
        if (sIsAdLoading) {
            Log.w(TAG, "已有广告正在加载中，忽略本次请求");
            return;
        }

        // 检查SDK是否完全初始化
        if (!sSdkReady) {
            // Set before queueing and calling init, so a repeated call returns at the busy check
            // instead of triggering another init.
            sIsAdLoading = true;
            // 将广告加载请求添加到队列，等待SDK初始化完成后执行
            // A request left queued by a failed start is kept instead of adding a second one.
            // Queued before init, so init's own readiness check runs it if start success came
            // since the check above.
            if (sInitCallbackQueue.isEmpty()) {
                // The lambda captures this call's adUnitId, so the queued load uses it even if
                // sCurrentAdUnitId changes later.
                sInitCallbackQueue.add(() -> loadAndShowRewardAdInternal(adUnitId));
            }
            init(sAppId);

            Log.e(TAG, "SDK未完全就绪，先进行初始化并等待完成");
            return;
        }

        // SDK已就绪，直接加载广告
        loadAndShowRewardAdInternal(adUnitId);
    }

    /**
     * 内部方法，实际执行加载和展示广告的逻辑
     */
    private static void loadAndShowRewardAdInternal(String adUnitId) {
        // Needed for the direct path; on the queued path the flag is already true.
        sIsAdLoading = true;

        // 使用主线程Handler执行广告加载，确保在主线程中调用广告API
        sMainHandler.post(() -> {
            try {
                // 创建广告请求参数
                AdSlot adSlot = new AdSlot.Builder().setCodeId(adUnitId).setSupportDeepLink(true).setRewardName("金币") // 奖励名称
                        .setRewardAmount(1) // 奖励数量
                        .setUserID("user123") // 用户id
                        .setMediaExtra("media_extra") // 附加参数
                        .build();

                // 获取TTAdManager，用于创建广告实例
                TTAdManager ttAdManager = TTAdSdk.getAdManager();
                // This check and the readiness check below both report through handleAdError,
                // which frees the busy flag so JS can request again.
                if (ttAdManager == null) {
                    String error = "获取广告管理器失败，SDK可能未完全就绪";
                    Log.e(TAG, error);
                    handleAdError("load_failed", error);
                    return;
                }

                // 检查是否已初始化
                if (!TTAdSdk.isSdkReady()) {
                    Log.e(TAG, "SDK未完全就绪，无法加载广告");
                    handleAdError("load_failed", "SDK未完全就绪");
                    return;
                }

                Log.d(TAG, "创建广告请求，正式加载广告");

                // 创建广告加载实例
                mTTAdNative = ttAdManager.createAdNative(sContext.getApplicationContext());
                mAdLoadListener = new RewardVideoLoader(sContext.getApplicationContext());

                // 加载广告 - 成功后会自动展示
                mTTAdNative.loadRewardVideoAd(adSlot, mAdLoadListener);
            } catch (Exception e) {
                Log.e(TAG, "加载广告异常: " + e.getMessage());
                handleAdError("load_failed", "加载广告异常: " + e.getMessage());
            }
        });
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
        // Backslashes are escaped first so that backslashes added for quotes and newlines are not
        // doubled. For example, the param it's becomes it\'s, giving
        // window.onPangleEvent('init_success', 'it\'s');. The event name is inserted unescaped.
        final String script = String.format("window.onPangleEvent('%s', '%s');", event, escaped);

        // 在游戏线程中执行JavaScript
        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                // evalString runs inside the game-thread runnable, so the log line below can print
                // before the script executes.
                CocosJavascriptJavaBridge.evalString(script);
            }
        });

        Log.d(TAG, "发送JS事件: " + script);
    }

    /**
     * 处理广告错误
     */
    private static void handleAdError(String event, String message) {
        Log.e(TAG, "广告错误: " + message);
        // Clearing the flag here is what lets JS retry after any init, load or show failure.
        sIsAdLoading = false;
        // The parameter is the message, then a colon, then the unit id. For example, onError(5,
        // "x") sends load_failed with "5:x:" followed by the current unit id.
        sendEventToJS(event, message + ":" + sCurrentAdUnitId);
    }

    /**
     * 激励视频加载监听器，加载成功后自动展示
     */
    private static class RewardVideoLoader implements TTAdNative.RewardVideoAdListener {
        /**
         * Stores the application context weakly and passes it on to the interaction listener.
         */
        private final WeakReference<Context> contextRef;

        public RewardVideoLoader(Context context) {
            this.contextRef = new WeakReference<>(context);
        }

        @Override
        public void onError(int code, String message) {
            Log.e(TAG, "广告加载错误: " + code + ", " + message);
            handleAdError("load_failed", code + ":" + message);
        }

        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
            // Loading alone shows nothing; showing waits for the ad-carrying cache callback.
            Log.d(TAG, "激励视频广告加载成功，等待缓存完成");
            // 广告加载成功，但还需等待缓存完成
        }

        /**
         * Showing relies only on the overload that receives the ad, so this one is left empty.
         */
        @Override
        public void onRewardVideoCached() {
            // 旧版本缓存完成回调，不使用
        }

        @Override
        public void onRewardVideoCached(TTRewardVideoAd ad) {
            Log.d(TAG, "激励视频广告缓存完成，准备展示");
            // Cleared at cache time, before showing, so JS may start another request while this ad
            // is on screen.
            sIsAdLoading = false;

            // 设置广告交互监听器
            ad.setRewardAdInteractionListener(new RewardAdEventListener(contextRef.get()));

            // 在主线程中展示广告
            sMainHandler.post(() -> {
                try {
                    // 获取当前Activity并展示广告
                    AppActivity activity = AppActivity.getInstance();
                    if (activity == null) {
                        Log.e(TAG, "无法获取Activity实例，展示广告失败");
                        handleAdError("show_failed", "无法获取Activity实例");
                        return;
                    }

                    ad.showRewardVideoAd(activity);

                    // 展示成功后发送事件
                    Log.d(TAG, "激励视频广告已自动展示");
                    // Sent as soon as showRewardVideoAd returns without throwing; ad_shown arrives
                    // separately from the SDK's onAdShow.
                    sendEventToJS("show_success", sCurrentAdUnitId);
                } catch (Exception e) {
                    Log.e(TAG, "展示广告异常: " + e.getMessage());
                    handleAdError("show_failed", "展示广告异常: " + e.getMessage());
                }
            });
        }
    }

    /**
     * 激励视频交互监听器
     */
    private static class RewardAdEventListener implements TTRewardVideoAd.RewardAdInteractionListener {

        public RewardAdEventListener(Context context) {
            new WeakReference<>(context);
        }

        @Override
        public void onAdShow() {
            Log.d(TAG, "广告展示");
            // Each callback in this listener forwards one SDK event to JS with the current unit id
            // as its parameter.
            sendEventToJS("ad_shown", sCurrentAdUnitId);
        }

        @Override
        public void onAdVideoBarClick() {
            Log.d(TAG, "广告视频栏被点击");
            sendEventToJS("ad_clicked", sCurrentAdUnitId);
        }

        @Override
        public void onAdClose() {
            Log.d(TAG, "广告关闭");
            sendEventToJS("ad_closed", sCurrentAdUnitId);
        }

        @Override
        public void onVideoComplete() {
            Log.d(TAG, "视频播放完成");
            sendEventToJS("video_completed", sCurrentAdUnitId);
        }

        @Override
        public void onVideoError() {
            Log.e(TAG, "视频播放错误");
            sendEventToJS("video_error", sCurrentAdUnitId);
        }

        /**
         * Left empty, so reward results reach JS only through onRewardArrived.
         */
        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
        }

        @Override
        public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
            // The validity flag alone chooses reward_earned or reward_failed; rewardType and
            // extraInfo are not read.
            if (isRewardValid) {
                // 奖励验证成功，通知Cocos发放奖励
                Log.d(TAG, "奖励验证成功，通知Cocos发放奖励");
                sendEventToJS("reward_earned", sCurrentAdUnitId);
            } else {
                // 奖励验证失败
                Log.e(TAG, "奖励验证失败");
                sendEventToJS("reward_failed", sCurrentAdUnitId);
            }
        }

        @Override
        public void onSkippedVideo() {
            Log.d(TAG, "视频被跳过");
            sendEventToJS("video_skipped", sCurrentAdUnitId);
        }
    }
}
