/*
 * Stand-in for the HuoUnion sign-in/payment SDK, which is not to be had here. It takes no payment:
 * every order is logged and answered as not paid.
 */
package com.huosdk.huounion.sdk.pay;

import android.util.Log;

import com.huosdk.huounion.sdk.HuoUnionHelper;

public class HuoUnionPay {
    private static HuoUnionPay instance;

    public static HuoUnionPay getInstance() {
        if (instance == null) {
            instance = new HuoUnionPay();
        }
        return instance;
    }

    public void pay(Order order) {
        Log.d("HuoUnionPay", "pay " + order);
        HuoUnionHelper.getInstance().answer(c -> c.onPayFail(0, "the stand-in SDK takes no payment"));
    }
}
