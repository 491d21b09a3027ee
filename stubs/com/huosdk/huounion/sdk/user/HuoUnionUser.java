/*
 * Stand-in for the HuoUnion sign-in/payment SDK, which is not to be had here. Every login signs in
 * the same guest member with a fresh token; role reports are only logged.
 */
package com.huosdk.huounion.sdk.user;

import android.util.Log;

import com.huosdk.huounion.sdk.HuoUnionHelper;
import com.huosdk.huounion.sdk.domain.pojo.UserToken;

import java.util.UUID;

public class HuoUnionUser {
    private static final String GUEST_ID = "guest-" + UUID.randomUUID();
    private static HuoUnionUser instance;

    public static HuoUnionUser getInstance() {
        if (instance == null) {
            instance = new HuoUnionUser();
        }
        return instance;
    }

    public void login() {
        final UserToken token = new UserToken();
        token.cp_mem_id = GUEST_ID;
        token.cp_user_token = UUID.randomUUID().toString();
        HuoUnionHelper.getInstance().answer(c -> c.onLoginSuccess(token));
    }

    public void logout() {
        HuoUnionHelper.getInstance().answer(c -> c.onLogoutFinished(1));
    }

    public void submitRoleEvent(HuoUnionUserInfo userInfo) {
        Log.d("HuoUnionUser", "submitRoleEvent " + userInfo);
        HuoUnionHelper.getInstance().answer(c -> c.submitRoleEventResult(1, "role event logged"));
    }
}
