/*
 * Bridges the game's web page and the native SDK. init stores the activity and web view, registers
 * named JavaScript calls for init, opening a link, login, logout, role reports, payment and reward
 * video ads, then starts the SDK and the ad handler. JSON sent by the page is parsed into SDK
 * objects. SDK results come back through the IHuoUnionSDKCallback methods and become maps, which
 * sendToJs serializes and passes to the page's callJSNativeFunc. The one shared instance holds the
 * activity, the web view and the init state, so init must run before any callback or sendToJs.
 */
package com.weltetix.yjxz;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.huosdk.huounion.sdk.HuoUnionHelper;
import com.huosdk.huounion.sdk.domain.pojo.UserToken;
import com.huosdk.huounion.sdk.pay.HuoUnionPay;
import com.huosdk.huounion.sdk.pay.Order;
import com.huosdk.huounion.sdk.plugin.IHuoUnionSDKCallback;
import com.huosdk.huounion.sdk.user.HuoUnionUser;
import com.huosdk.huounion.sdk.user.HuoUnionUserInfo;
import com.huosdk.huounion.sdk.util.PhoneUtil;
import com.wwy.appwebview.WebAppCallback;
import com.wwy.appwebview.WebAppView;
import com.weltetix.yjxz.ad.TTAdHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SDKHandler implements IHuoUnionSDKCallback {

    private final String TAG = "SDKHandler";

    private MainActivity activity;
    /**
     * Created on the first getInstance call, then shared by the activity and every bridge
     * callback.
     */
    private static SDKHandler _instance;
    private WebAppView webAppView;

    public static SDKHandler getInstance() {
        if (_instance == null) {
            _instance = new SDKHandler();
        }
        return _instance;
    }

    /**
     * Set to true by whichever init signal comes first: a successful SDK init result or the page's
     * SDKInitNative call.
     */
    private boolean sdkIsInitialized;
    /**
     * Kept so that a later network check cancels the previous dialog before it builds a new one.
     */
    private AlertDialog dialog;

    /**
     * Shows a dialog only when no network is available: confirming retries SDK init, declining
     * exits the app. When the network is up, no dialog is shown, but any older one is still
     * cancelled.
     */
    private void checkNetwork() {
        if (dialog != null) {
            dialog.cancel();
        }
        AlertDialog.Builder b = new AlertDialog.Builder(activity);
        if (!PhoneUtil.isNetworkAvailable()) {
            b.setMessage("网络未连接,请设置网络");
            b.setPositiveButton("已打开", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    initSdk();
                }
            });
            b.setNegativeButton("退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    exitGame();
                }
            });
            dialog = b.create();
            dialog.show();
        }
    }

    /**
     * Finishes the activity, then kills this process so the app exits fully.
     */
    private void exitGame() {
        try {
            activity.finish();
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Acts as a two-sided latch. Init is reported to the page only after both the SDK success and
     * the page's SDKInitNative call have arrived, in either order. Example: the SDK succeeds first
     * and sets the flag; the later page call finds it true and sends callType init with sdkcode 0.
     * Each call after that sends the message again.
     */
    private void initComplete() {
        if (sdkIsInitialized) {
            Log.d(TAG, "初始化成功");
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("callType", "init");
            map.put("sdkcode", 0);
            getInstance().sendToJs(map);
        } else {
            sdkIsInitialized = true;
        }

    }


    /**
     * Passing this makes the handler receive every SDK result callback below; the network dialog's
     * retry button calls this again.
     */
    private void initSdk() {
        HuoUnionHelper.getInstance().init(activity, this, false);
    }

    /**
     * Called from onCreate with a non-null web view. All bridges are registered before initSdk, so
     * they already exist when SDK results lead to sendToJs.
     */
    public void init(MainActivity activity, WebAppView webAppView) {

        this.activity = activity;
        this.webAppView = webAppView;

        webAppView.inputBugFix(activity);

        // The page's call is one half of the init latch in initComplete.
        webAppView.addJavaScriptCall("SDKInitNative", new WebAppCallback() {
            @Override
            public void onCallBack(String data) {
                initComplete();
            }
        });


        // Expects JSON such as {"url": ...} and opens that URL in an outside app that handles
        // ACTION_VIEW for browsable links. Clearing the component and selector leaves the choice
        // of app to the intent filters. A missing url key or a link no app opens is caught and logged.
        webAppView.addJavaScriptCall("SDKOpenNativeUrl", new WebAppCallback() {
            @Override
            public void onCallBack(String data) {
                try {
                    JSONObject json = new JSONObject(data);
                    String url = json.getString("url");
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    intent.setData(Uri.parse(url));
                    SDKHandler.getInstance().activity.startActivity(intent);
                } catch (JSONException | ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        webAppView.addJavaScriptCall("SDKLoginNative", new WebAppCallback() {
            @Override
            public void onCallBack(String data) {
                HuoUnionUser.getInstance().login();
            }
        });

        webAppView.addJavaScriptCall("SDKLogoutNative", new WebAppCallback() {
            @Override
            public void onCallBack(String data) {
                HuoUnionUser.getInstance().logout();
            }
        });

        // Every field is required: getString and getInt throw on a missing or wrongly typed key,
        // and the catch then drops the whole report.
        webAppView.addJavaScriptCall("SDKUploadRoleNative", new WebAppCallback() {
            @Override
            public void onCallBack(String data) {
                try {
                    HuoUnionUserInfo userInfo = new HuoUnionUserInfo();
                    JSONObject json = new JSONObject(data);
                    userInfo.setEvent(json.getString("event"));
                    userInfo.setServerId(json.getString("server_id"));     //设置服id
                    userInfo.setServerName(json.getString("server_name"));   //设置服务器名称
                    userInfo.setRoleId(json.getString("role_id"));       //设置角色id
                    userInfo.setRoleName(json.getString("role_name"));     //游戏角色名称
                    userInfo.setRoleLevel(json.getInt("role_level"));      //游戏角色等级
                    userInfo.setRoleVip(json.getInt("role_vip"));        //游戏角色vip等级
                    HuoUnionUser.getInstance().submitRoleEvent(userInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Any parse error stops the payment, leaving only a stack trace.
        webAppView.addJavaScriptCall("SDKPayNative", new WebAppCallback() {
            @Override
            public void onCallBack(String data) {
                try {
                    Order order = new Order();
                    JSONObject json = new JSONObject(data);
                    order.setIsStandard(json.getInt("is_standard"));  //标准
                    order.setCurrency(json.getString("currency"));  //币种
                    order.setCpOrderId(json.getString("cp_order_id"));//设置游戏生成的订单号
                    // The page sends the price as an integer in hundredths; dividing by 100f turns
                    // 648 into 6.48.
                    order.setProductPrice(json.getInt("product_price") / 100f);  //全额or标准商品价格
                    order.setProductId(json.getString("product_id"));   //全额or标准商品ID
                    order.setProductCnt(json.getInt("product_cnt"));   //购买数量
                    order.setProductName(json.getString("product_name"));   //全额or标准商品名称
                    order.setProductDesc(json.getString("product_desc"));   //全额or标准商品描述

                    order.setExt(json.getString("ext"));        // 支付回调透传参数

                    HuoUnionPay.getInstance().pay(order);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        webAppView.addJavaScriptCall("ShowRewardVideoAd", new WebAppCallback() {
            @Override
            public void onCallBack(String data) {
                String videoType = "";
                String videoId = "";
                String uid = "";
                try {
                    // Expects a nested array such as [["tt", id, uid]], where type and id are
                    // required and uid is optional. If parsing fails, the fields read before the
                    // failure keep their values and the others stay empty.
                    JSONArray json = new JSONArray(data);
                    if (json.length() > 0) {
                        JSONArray list = json.getJSONArray(0);
                        videoType = list.getString(0);
                        videoId = list.getString(1);
                        if (list.length() > 2) {
                            uid = list.getString(2);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (videoType.equals("tap")) {
                    // tap videos are not handled
                } else if (videoType.equals("tt")) {
                    TTAdHandler.getInstance().loadRewardVideoAd(videoId, uid);
                }

                Log.d(TAG, "VideoType:" + videoType + " VideoId:" + videoId + " Uid:" + uid);
            }
        });


        // SDK init starts only after all bridges exist; its result arrives in onInitResult.
        initSdk();

        TTAdHandler.getInstance().init(activity);
    }

    /**
     * resultCode 1 kills the game through the SDK, -1 shows the SDK's default exit dialog, and 0
     * or any other code does nothing.
     */
    @Override
    public void onExitGameResult(int resultCode) {
        switch (resultCode) {
            case 0:
                break;
            case 1:
                HuoUnionHelper.getInstance().killGame(activity);
                break;
            case -1:
                HuoUnionHelper.getInstance().showDefaultExitUI();
                break;
            default:
                break;
        }
    }


    @Override
    public void onInitResult(int initCode, String msg) {
        // The network check runs on every init result, success included. initCode 1 feeds the init
        // latch, -1 shows the SDK message, and other codes are ignored.
        checkNetwork();
        if (initCode == 1) {
            initComplete();
        } else if (initCode == -1) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onLoginFail(int resultCode, String msg) {
        Log.d(TAG, "登陆失败");
        // The page always gets a login failure with sdkcode -1; the toast appears only when
        // resultCode is -1.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("callType", "login");
        map.put("sdkcode", -1);
        SDKHandler.getInstance().sendToJs(map);
        if (resultCode == -1) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }

    }


    @Override
    public void onLoginSuccess(UserToken userToken) {

        Log.d(TAG, "登陆成功");
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("callType", "login");
        map.put("sdkcode", 0);
        // The SDK's cp_mem_id and cp_user_token reach the page as userId and userToken.
        map.put("userId", userToken.cp_mem_id);
        map.put("userToken", userToken.cp_user_token);
        SDKHandler.getInstance().sendToJs(map);
    }

    @Override
    public void onLogoutFinished(int logoutCode) {
        Log.d(TAG, "注销成功");

        // Reports success with sdkcode 0 whatever logoutCode is.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("callType", "logout");
        map.put("sdkcode", 0);
        getInstance().sendToJs(map);

    }

    @Override
    public void onPayFail(int resultCode, String stack) {
        // Only -1 counts as a failure, and every other code is shown as cancelled. The page is
        // sent nothing in either case.
        if (resultCode == -1) {
            Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(activity, "支付取消", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPaySuccess() {
        // Only shows a toast; no pay message goes to the page from here.
        Toast.makeText(activity, "订单成功生成", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void submitRoleEventResult(int resultCode, String message) {
        Log.d(TAG, "submitRoleEventResult code=" + resultCode + "  msg=" + message);
    }

    /**
     * A null map sends an empty string. Any other map becomes a JSON object such as
     * {"callType":"login","sdkcode":0}, passed as the argument to the page's callJSNativeFunc.
     * Needs init to have stored the web view first.
     */
    public void sendToJs(Map<String, Object> map) {
        String json = "";
        if (map != null) {
            JSONObject jsonObj = new JSONObject(map);
            json = jsonObj.toString();
        }
        webAppView.callJavaScript("callJSNativeFunc", json);
    }


}
