/*
 * Loads and immediately plays rewarded video ads through the ad SDK, reporting each step to the
 * JavaScript side as a map whose callType is "videoAd" and whose adEvent names the step. init must
 * run first: it stores the activity that both loading and showing use and starts the SDK. A load
 * request then moves through loadRewardVideoAd, the SDK's load callback and showRewardVideoAd. The
 * reward flag is shared between onRewardArrived and onAdClose, which decides whether the close is
 * reported as "over" or "cancel".
 */
package com.weltetix.yjxz.ad;

import android.os.Bundle;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.weltetix.yjxz.GameConfig;
import com.weltetix.yjxz.MainActivity;
import com.weltetix.yjxz.SDKHandler;

import java.util.HashMap;
import java.util.Map;

public class TTAdHandler {

    // 1 once a valid reward of the current video ad has arrived, otherwise 0
    private int rewardVideoAdIsOver = 0;

    private static TTAdHandler _instance = null;
    private MainActivity mMainActivity;

    /**
     * Lazily creates one shared handler on first call, so the activity and reward flag set through
     * it are seen by every caller.
     */
    public static TTAdHandler getInstance() {
        if (null == _instance) {
            _instance = new TTAdHandler();
        }
        return _instance;
    }

    private void sendToJs(Map<String, Object> jsonMap) {
        SDKHandler.getInstance().sendToJs(jsonMap);
    }

    /**
     * Keeps the activity for later loads and shows; the start callback's success or failure is
     * only logged and never reaches JavaScript.
     */
    public void init(MainActivity activity) {
        mMainActivity = activity;
        TTAdSdk.init(mMainActivity, new TTAdConfig.Builder()
                .appId(GameConfig.TTAdAppId)
                .appName(GameConfig.TTAdAppName)
                .debug(false)
                .supportMultiProcess(false)
                .build());
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                Log.d("TTAdHandler", "初始化SDK成功:" + TTAdSdk.getAdManager().getSDKVersion());
            }

            @Override
            public void fail(int code, String msg) {
                Log.d("TTAdHandler", "初始化SDK失败");
            }
        });
    }

    public void loadRewardVideoAd(final String code, final String extra) {
        // When the SDK is not ready this returns with no event at all, so JavaScript receives
        // neither "load" nor "error".
        if (!TTAdSdk.isSdkReady()) {
            return;
        }
        Map<String, Object> jsonMap = new HashMap<>();
        jsonMap.put("callType", "videoAd");
        jsonMap.put("adEvent", "load");
        // "load" goes out before the request, so a failed request yields "load" followed by
        // "error".
        sendToJs(jsonMap);
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        TTAdNative ttAdNative = ttAdManager.createAdNative(mMainActivity.getApplicationContext());
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(code)
                .setAdLoadType(TTAdLoadType.LOAD)
                .setExt(extra)
                .setMediaExtra(extra)
                .build();
        ttAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int errorCode, String message) {
                Log.d("TTAdHandler", "ErrorCode:" + errorCode + " Msg:" + message);
                Map<String, Object> jsonMap = new HashMap<>();
                jsonMap.put("callType", "videoAd");
                jsonMap.put("adEvent", "error");
                sendToJs(jsonMap);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                // Each loaded ad is shown at once rather than kept for later.
                showRewardVideoAd(ttRewardVideoAd);
            }

            @Override
            public void onRewardVideoCached() {

            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {

            }
        });
    }

    private void showRewardVideoAd(TTRewardVideoAd ttRewardVideoAd) {
        // Reset before every show so a reward from an earlier ad cannot turn this ad's close into
        // "over".
        rewardVideoAdIsOver = 0;
        ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                Map<String, Object> jsonMap = new HashMap<>();
                jsonMap.put("callType", "videoAd");
                jsonMap.put("adEvent", "show");
                sendToJs(jsonMap);
            }

            @Override
            public void onAdVideoBarClick() {

            }

            @Override
            public void onAdClose() {
                Map<String, Object> jsonMap = new HashMap<>();
                jsonMap.put("callType", "videoAd");
                // For example, a valid reward sets the flag to 1 and closing reports "over";
                // closing before any valid reward leaves 0 and reports "cancel".
                jsonMap.put("adEvent", rewardVideoAdIsOver == 1 ? "over" : "cancel");
                sendToJs(jsonMap);
            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onVideoError() {
                Map<String, Object> jsonMap = new HashMap<>();
                jsonMap.put("callType", "videoAd");
                jsonMap.put("adEvent", "error");
                sendToJs(jsonMap);
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {

            }

            @Override
            public void onSkippedVideo() {

            }

            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                Log.d("TTAdHandler", "Valid:" + isRewardValid + " Type:" + rewardType);
                if (isRewardValid) {
                    // An invalid reward leaves the flag at 0, so the close is still reported as
                    // "cancel".
                    rewardVideoAdIsOver = 1;
                }
            }
        });
        // The listener is attached before this call, so onAdShow and the later events reach it.
        ttRewardVideoAd.showRewardVideoAd(mMainActivity);
    }
}
