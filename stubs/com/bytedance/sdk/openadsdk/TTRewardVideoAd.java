// Stand-in for the Pangle ad SDK's rewarded video ad. No video plays: showing it reports, on the
// main thread after the call returns, that the ad was shown, played to its end, earned the
// request's reward and was closed.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class TTRewardVideoAd {
    private final AdSlot adSlot;
    private RewardAdInteractionListener listener;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }

    TTRewardVideoAd(AdSlot adSlot) {
        this.adSlot = adSlot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        final RewardAdInteractionListener shown = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            shown.onAdShow();
            shown.onVideoComplete();
            shown.onRewardVerify(true, adSlot.rewardAmount, adSlot.rewardName, 0, null);
            Bundle reward = new Bundle();
            reward.putString("rewardName", adSlot.rewardName);
            reward.putInt("rewardAmount", adSlot.rewardAmount);
            shown.onRewardArrived(true, 0, reward);
            shown.onAdClose();
        });
    }
}
