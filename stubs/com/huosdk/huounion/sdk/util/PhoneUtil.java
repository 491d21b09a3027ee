/*
 * Stand-in for the HuoUnion sign-in/payment SDK, which is not to be had here: the network check,
 * made through the ConnectivityManager of the activity that HuoUnionHelper keeps.
 */
package com.huosdk.huounion.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.huosdk.huounion.sdk.HuoUnionHelper;

public class PhoneUtil {
    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) HuoUnionHelper.getInstance().getActivity()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }
}
