/*
 * Stand-in for the rewarded-video ad SDK, which is not to be had here. A plain dialog stands for the video:
 * watching it to the end earns the reward, closing it early skips the video.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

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

        void onSkippedVideo();

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);
    }

    TTRewardVideoAd(AdSlot adSlot) {
        this.adSlot = adSlot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage("Rewarded video " + adSlot.codeId)
                .setCancelable(false)
                .setPositiveButton("看完", (dialog, which) -> {
                    listener.onVideoComplete();
                    listener.onRewardVerify(true, 1, "reward", 0, "");
                    listener.onRewardArrived(true, 0, new Bundle());
                    listener.onAdClose();
                })
                .setNegativeButton("关闭", (dialog, which) -> {
                    listener.onSkippedVideo();
                    listener.onAdClose();
                })
                .show();
        listener.onAdShow();
    }
}
