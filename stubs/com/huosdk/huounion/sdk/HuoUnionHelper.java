/*
 * Stand-in for the HuoUnion sign-in/payment SDK, which is not to be had here. It keeps the activity
 * and the callback that init was given and answers through that callback on the main thread; it has
 * no exit screen of its own, so exitGame asks the game to show the default one.
 */
package com.huosdk.huounion.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.huosdk.huounion.sdk.plugin.IHuoUnionSDKCallback;

import java.util.Arrays;
import java.util.function.Consumer;

public class HuoUnionHelper {
    private static final String TAG = "HuoUnionHelper";
    private static HuoUnionHelper instance;

    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private Activity activity;
    private IHuoUnionSDKCallback callback;

    public static HuoUnionHelper getInstance() {
        if (instance == null) {
            instance = new HuoUnionHelper();
        }
        return instance;
    }

    public Activity getActivity() {
        return activity;
    }

    /** Hands an answer to the callback that init was given, on the main thread. */
    public void answer(Consumer<IHuoUnionSDKCallback> answer) {
        final IHuoUnionSDKCallback target = callback;
        mainThread.post(() -> answer.accept(target));
    }

    public void init(Activity activity, IHuoUnionSDKCallback callback, boolean debug) {
        this.activity = activity;
        this.callback = callback;
        answer(c -> c.onInitResult(1, "stand-in SDK ready"));
    }

    public void exitGame() {
        answer(c -> c.onExitGameResult(-1));
    }

    public void showDefaultExitUI() {
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏吗?")
                .setPositiveButton("退出", (dialog, which) -> answer(c -> c.onExitGameResult(1)))
                .setNegativeButton("取消", (dialog, which) -> answer(c -> c.onExitGameResult(0)))
                .show();
    }

    public void killGame(Activity activity) {
        activity.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode + " " + data);
    }

    public void onNewIntent(Intent intent) {
        Log.d(TAG, "onNewIntent " + intent);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult " + requestCode + " " + Arrays.toString(permissions)
                + " " + Arrays.toString(grantResults));
    }

    public void onRestart() {
        Log.d(TAG, "onRestart");
    }
}
