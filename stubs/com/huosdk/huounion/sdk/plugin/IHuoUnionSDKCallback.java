/*
 * Stand-in for the HuoUnion sign-in/payment SDK, which is not to be had here: the callback through
 * which the SDK answers the app.
 */
package com.huosdk.huounion.sdk.plugin;

import com.huosdk.huounion.sdk.domain.pojo.UserToken;

public interface IHuoUnionSDKCallback {
    void onExitGameResult(int resultCode);

    void onInitResult(int initCode, String msg);

    void onLoginFail(int resultCode, String msg);

    void onLoginSuccess(UserToken userToken);

    void onLogoutFinished(int logoutCode);

    void onPayFail(int resultCode, String stack);

    void onPaySuccess();

    void submitRoleEventResult(int resultCode, String message);
}
