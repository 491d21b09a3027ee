/*
 * Drives a Robolectric-launched MainActivity the way its web page would. Each test invokes a
 * registered JavaScript interface by name, drains the main looper, and then checks the
 * callJSNativeFunc messages, toasts, dialogs, logs and intents that result. The page calls and the
 * HuoUnion answers are both posted to the main thread, so every check comes after sent() or
 * idle(). launch clears the SDKHandler singleton first, so each test starts a fresh init
 * handshake.
 */
package com.weltetix.yjxz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.WindowManager;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.wwy.appwebview.WebAppView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Runs each job from a launched MainActivity, playing the page through the calls it registered. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The seven interface names the launch test expects the web view to expose.
     */
    private static final String[] PAGE_CALLS = {"SDKInitNative", "SDKOpenNativeUrl", "SDKLoginNative",
            "SDKLogoutNative", "SDKUploadRoleNative", "SDKPayNative", "ShowRewardVideoAd"};
    /**
     * product_price is in hundredths: the payment test expects 648 to reach the SDK as 6.48.
     * Renaming the ext key turns it into an order with a missing field.
     */
    private static final String ORDER = "{\"is_standard\":1,\"currency\":\"CNY\",\"cp_order_id\":\"o-1\","
            + "\"product_price\":648,\"product_id\":\"p-1\",\"product_cnt\":1,\"product_name\":\"gems\","
            + "\"product_desc\":\"60 gems\",\"ext\":\"x\"}";
    /**
     * The role test strips role_vip to get a report with a missing field, and expects the full one
     * to be logged as roleName=hero, roleLevel=12, roleVip=3.
     */
    private static final String ROLE = "{\"event\":\"levelup\",\"server_id\":\"s1\",\"server_name\":\"one\","
            + "\"role_id\":\"r1\",\"role_name\":\"hero\",\"role_level\":12,\"role_vip\":3}";

    /**
     * Kept so the lifecycle test can drive pause, stop, restart and destroy on the same activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private WebAppView webView;

    @Before
    public void launch() throws Exception {
        // SDKHandler is a singleton whose init latch would otherwise outlive the test.
        setField(SDKHandler.class, null, "_instance", null);
        // setup() runs create, start and resume, so the page calls are registered and the SDK init
        // has been requested before any test body runs.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        webView = activity.findViewById(R.id.webView);
    }

    /**
     * Writes a private field by reflection; with a null target it writes a static field, as launch
     * does for _instance.
     */
    private static void setField(Class<?> type, Object target, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /** What the page does: calls the object the web view registered under that name. */
    private void page(String call, String data) {
        ((WebAppView.JavaScriptCall) shadowOf(webView).getJavascriptInterface(call)).call(data);
    }

    /** Runs the main thread until idle and returns, in order, what reached the page's callJSNativeFunc. */
    private List<JSONObject> sent() throws Exception {
        List<JSONObject> sent = new ArrayList<>();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Starts from the script already evaluated, so a message sent before this call is not
        // counted again.
        String last = shadowOf(webView).getLastEvaluatedJavascript();
        while (!looper.isIdle()) {
            // Runs one task at a time, because the shadow keeps only the last evaluated script;
            // after a full idle, earlier messages would be lost.
            looper.runOneTask();
            String script = shadowOf(webView).getLastEvaluatedJavascript();
            // This compares references on purpose. callJavaScript builds a new string for each
            // call, so two identical messages in a row still count as two, where equals would
            // merge them.
            if (script != last) {
                last = script;
                assertTrue(script, script.startsWith("callJSNativeFunc(") && script.endsWith(")"));
                // The argument is a JSON-quoted string, for example "{\"callType\":\"init\"}".
                // Wrapping it in brackets lets JSONArray unquote it, and the inner text is then
                // parsed as the message object.
                String argument = script.substring("callJSNativeFunc(".length(), script.length() - 1);
                sent.add(new JSONObject(new JSONArray("[" + argument + "]").getString(0)));
            }
        }
        return sent;
    }

    /**
     * Fails if any message other than a videoAd one reaches the page, so each ad test also proves
     * nothing else was sent.
     */
    private List<String> adEvents() throws Exception {
        List<String> events = new ArrayList<>();
        for (JSONObject message : sent()) {
            assertEquals("videoAd", message.getString("callType"));
            events.add(message.getString("adEvent"));
        }
        return events;
    }

    /**
     * Requires exactly one message; the list is printed when the count is wrong.
     */
    private static void assertSent(List<JSONObject> sent, String callType, int sdkcode) throws Exception {
        assertEquals(sent.toString(), 1, sent.size());
        assertEquals(callType, sent.get(0).getString("callType"));
        assertEquals(sdkcode, sent.get(0).getInt("sdkcode"));
    }

    /**
     * Acts on the most recently shown dialog only, so tests click right after the dialog they mean
     * appears.
     */
    private static void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Substring match over every log line of that tag, in the order the lines were logged.
     */
    private static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains(text));
    }

    // Launch

    @Test
    public void launchShowsTheGameFullScreenWithThePageCallsRegistered() {
        int flags = activity.getWindow().getAttributes().flags;
        assertEquals(WindowManager.LayoutParams.FLAG_FULLSCREEN, flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(Color.BLACK, shadowOf(webView).getBackgroundColor());
        assertEquals(GameConfig.GameUrl, shadowOf(webView).getLastLoadedUrl());
        for (String call : PAGE_CALLS) {
            assertNotNull(call, shadowOf(webView).getJavascriptInterface(call));
        }
        // In the stub, ready is true only after start ran with a non-empty app id, so this shows
        // the activity both initialised and started the ad SDK.
        assertTrue(TTAdSdk.isSdkReady());
        assertNull("no dialog while the network is up", ShadowAlertDialog.getLatestAlertDialog());
        System.out.println("MainActivity loaded " + shadowOf(webView).getLastLoadedUrl()
                + " and registered the page calls " + Arrays.toString(PAGE_CALLS));
    }

    // Init handshake

    @Test
    public void initReachesThePageOnceTheSdkAndThePageHaveBothSaidSo() throws Exception {
        // The stub SDK's init result has already been handled during setup, yet no script has been
        // evaluated.
        assertNull("the SDK's half alone sends nothing", shadowOf(webView).getLastEvaluatedJavascript());
        page("SDKInitNative", "");
        assertSent(sent(), "init", 0);
    }

    @Test
    public void initWorksWithThePageFirstAndAFailedInitIsNoHalf() throws Exception {
        // Clears the SDK half that setup's init result set, so the page goes first and the -1
        // result can be shown not to count.
        setField(SDKHandler.class, SDKHandler.getInstance(), "sdkIsInitialized", false);
        SDKHandler.getInstance().onInitResult(-1, "初始化失败");
        assertEquals("初始化失败", ShadowToast.getTextOfLatestToast());
        page("SDKInitNative", "");
        // With only the page's half in, nothing is sent.
        assertTrue(sent().isEmpty());
        SDKHandler.getInstance().onInitResult(1, "");
        assertSent(sent(), "init", 0);
    }

    // Network check

    private void loseNetworkAndInitAgain() {
        // With no active network, the next init result shows the network dialog instead of
        // completing the handshake.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SDKHandler.getInstance().onInitResult(1, "");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("网络未连接,请设置网络", shadowOf(dialog).getMessage());
    }

    @Test
    public void withoutNetworkTheDialogsRetryRunsSdkInitAgain() throws Exception {
        loseNetworkAndInitAgain();
        page("SDKInitNative", "");
        // Drains and discards the init message of the first round, so the next sent() counts only
        // the retry's.
        sent();
        click(AlertDialog.BUTTON_POSITIVE);
        // The retried init result completes the latch again, so the page hears init once more.
        assertSent(sent(), "init", 0);
        // The network is still down, so the retried init result brings the dialog back.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void withoutNetworkTheDialogsExitFinishesTheActivity() {
        loseNetworkAndInitAgain();
        click(AlertDialog.BUTTON_NEGATIVE);
        // The exit runs from posted work, so the looper must be drained before checking.
        idle();
        assertTrue(activity.isFinishing());
        // ShadowProcess records the kill of the test's own pid instead of ending the JVM.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    // Open a link

    @Test
    public void openLinkStartsABrowsableViewIntentAndNothingWithoutUrl() throws Exception {
        page("SDKOpenNativeUrl", "{\"url\":\"https://example.org/news\"}");
        sent();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals(Uri.parse("https://example.org/news"), intent.getData());

        // A message without a url starts nothing.
        page("SDKOpenNativeUrl", "{}");
        sent();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A scheme no installed app handles is dropped, not a crash.
        shadowOf(activity.getApplication()).checkActivities(true);
        page("SDKOpenNativeUrl", "{\"url\":\"nosuchapp://open\"}");
        sent();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    // Login and logout

    @Test
    public void loginSendsTheSdksMemberIdAndToken() throws Exception {
        page("SDKLoginNative", "");
        List<JSONObject> sent = sent();
        assertSent(sent, "login", 0);
        // The stub signs in a fixed guest id with a random UUID token, so both are non-empty.
        assertTrue(sent.get(0).getString("userId").length() > 0);
        assertTrue(sent.get(0).getString("userToken").length() > 0);
    }

    @Test
    public void loginFailSendsMinusOneWithAToastOnlyForMinusOne() throws Exception {
        // Any failure code reaches the page as -1, but only -1 shows a toast.
        SDKHandler.getInstance().onLoginFail(-2, "取消登录");
        assertSent(sent(), "login", -1);
        assertNull(ShadowToast.getTextOfLatestToast());
        SDKHandler.getInstance().onLoginFail(-1, "登录失败");
        assertSent(sent(), "login", -1);
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutSendsLogout() throws Exception {
        page("SDKLogoutNative", "");
        assertSent(sent(), "logout", 0);
    }

    // Role report

    @Test
    public void roleReportReachesTheSdkAndAMissingFieldDropsIt() throws Exception {
        // Without role_vip the report never reaches HuoUnionUser.
        page("SDKUploadRoleNative", ROLE.replace(",\"role_vip\":3", ""));
        sent();
        assertFalse(logged("HuoUnionUser", "submitRoleEvent"));
        page("SDKUploadRoleNative", ROLE);
        sent();
        assertTrue(logged("HuoUnionUser", "roleName=hero, roleLevel=12, roleVip=3"));
        assertTrue(logged("SDKHandler", "submitRoleEventResult code=1"));
    }

    // Payment

    @Test
    public void paymentSendsThePriceInHundredthsAndTheUnpaidAnswerShowsCancelled() throws Exception {
        page("SDKPayNative", ORDER);
        sent();
        // The stub pay answers onPayFail with code 0, which the activity shows as a cancel.
        assertTrue(logged("HuoUnionPay", "productPrice=6.48"));
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paymentWithAMissingFieldPaysNothing() throws Exception {
        // A missing ext means no order is built: no pay log and no toast.
        page("SDKPayNative", ORDER.replace("\"ext\":\"x\"", "\"other\":\"x\""));
        sent();
        assertFalse(logged("HuoUnionPay", "pay"));
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void paymentResultsShowTheirToasts() {
        SDKHandler.getInstance().onPayFail(-1, "");
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        SDKHandler.getInstance().onPaySuccess();
        assertEquals("订单成功生成", ShadowToast.getTextOfLatestToast());
    }

    // Rewarded video

    @Test
    public void watchedVideoSendsLoadShowAndOver() throws Exception {
        // Each inner array holds an ad type, a code id and a third value. The stub loads at once,
        // so load and show arrive before any click.
        page("ShowRewardVideoAd", "[[\"tt\",\"945000001\",\"u1\"]]");
        assertEquals(Arrays.asList("load", "show"), adEvents());
        // Watching to the end runs complete, reward and close, which the page hears as over alone.
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("over"), adEvents());
    }

    @Test
    public void videoClosedEarlySendsCancelAndAMissingCodeIdSendsError() throws Exception {
        page("ShowRewardVideoAd", "[[\"tt\",\"945000001\",\"u1\"]]");
        assertEquals(Arrays.asList("load", "show"), adEvents());
        click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(Arrays.asList("cancel"), adEvents());

        // An empty code id makes the stub report an error after the load event.
        page("ShowRewardVideoAd", "[[\"tt\",\"\",\"u1\"]]");
        assertEquals(Arrays.asList("load", "error"), adEvents());
    }

    @Test
    public void tapUnparsableInputAndAnUnreadyAdSdkSendNothing() throws Exception {
        // Only the tt type is served; the other type and input that is not JSON send nothing.
        page("ShowRewardVideoAd", "[[\"tap\",\"945000001\",\"u1\"]]");
        page("ShowRewardVideoAd", "not json");
        assertTrue(adEvents().isEmpty());
        // init without start leaves the stub not ready, so the next request goes unanswered.
        TTAdSdk.init(activity, new TTAdConfig.Builder().build());
        page("ShowRewardVideoAd", "[[\"tt\",\"945000001\",\"u1\"]]");
        assertTrue(adEvents().isEmpty());
    }

    // Exit

    @Test
    public void backShowsTheExitDialogWhoseConfirmKillsTheGame() {
        // The stub exitGame answers -1, after which the default exit dialog is expected.
        activity.onBackPressed();
        idle();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        click(AlertDialog.BUTTON_POSITIVE);
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitResultZeroDoesNothing() {
        activity.onBackPressed();
        idle();
        // The cancel button answers 0, which must neither finish the activity nor kill the
        // process.
        click(AlertDialog.BUTTON_NEGATIVE);
        idle();
        assertFalse(activity.isFinishing());
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    // Lifecycle

    @Test
    public void lifecycleReachesTheWebViewAndTheSdk() {
        controller.pause();
        assertTrue(shadowOf(webView).wasOnPauseCalled());
        controller.stop().restart().start().resume();
        assertTrue(shadowOf(webView).wasOnResumeCalled());
        controller.newIntent(new Intent("next"));
        activity.startActivityForResult(new Intent("pick"), 7);
        shadowOf(activity).receiveResult(new Intent("pick"), 7, null);
        // The request code 3 must appear in the logged line.
        activity.onRequestPermissionsResult(3, new String[] {"p"}, new int[] {0});
        for (String call : new String[] {"onRestart", "onNewIntent", "onActivityResult", "onRequestPermissionsResult 3"}) {
            assertTrue(call, logged("HuoUnionHelper", call));
        }
        controller.destroy();
        // Destroying the activity must also destroy the web view.
        assertTrue(shadowOf(webView).wasDestroyCalled());
    }
}
