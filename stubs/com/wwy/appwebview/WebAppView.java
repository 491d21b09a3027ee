/*
 * Replacement for the web-view library com.wwy.appwebview that the app was written against, which no
 * registry serves: a WebView with JavaScript on that keeps navigation in the view, lets the page call
 * native code by name (NAME.call(data)) and lets native code call a page function with one string.
 */
package com.wwy.appwebview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

public class WebAppView extends WebView {
    private final Handler uiThread = new Handler(Looper.getMainLooper());

    public WebAppView(Context context) {
        this(context, null);
    }

    public WebAppView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient());
    }

    /** The object the page sees under a call's name; the page writes NAME.call(data). */
    public static class JavaScriptCall {
        private final Handler uiThread;
        private final WebAppCallback callback;

        JavaScriptCall(Handler uiThread, WebAppCallback callback) {
            this.uiThread = uiThread;
            this.callback = callback;
        }

        @JavascriptInterface
        public void call(final String data) {
            uiThread.post(() -> callback.onCallBack(data));
        }
    }

    public void addJavaScriptCall(String name, WebAppCallback callback) {
        addJavascriptInterface(new JavaScriptCall(uiThread, callback), name);
    }

    public void callJavaScript(String function, String argument) {
        final String script = function + "(" + JSONObject.quote(argument) + ")";
        uiThread.post(() -> evaluateJavascript(script, null));
    }

    /**
     * A full-screen window does not resize for the soft keyboard, so the content is fitted to the
     * visible frame whenever the layout changes, keeping the page's focused input above the keyboard.
     */
    public void inputBugFix(Activity activity) {
        final View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        final ViewGroup.LayoutParams params = content.getLayoutParams();
        content.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect visible = new Rect();
            content.getWindowVisibleDisplayFrame(visible);
            if (params.height != visible.bottom) {
                params.height = visible.bottom;
                content.requestLayout();
            }
        });
    }
}
