/*
 * Stand-in for the rewarded-video ad SDK, which is not to be had here. init keeps the settings; start makes
 * the SDK ready when they name an app id, and fails otherwise.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static TTAdConfig config;
    private static boolean ready;

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
        ready = false;
    }

    public static void start(Callback callback) {
        ready = config != null && config.appId != null && !config.appId.isEmpty();
        if (ready) {
            callback.success();
        } else {
            callback.fail(4000, "no app id was given");
        }
    }

    public static boolean isSdkReady() {
        return ready;
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
}
