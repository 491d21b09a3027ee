/*
 * Hosts the game as a full-screen web page. onCreate sets up a title-less, always-on, immersive
 * window, loads the game URL into the web view and hands that view to SDKHandler, which connects
 * the page to the native SDK. The other lifecycle callbacks pass activity results, new intents,
 * permission results and restarts on to the HuoUnion helper, and pause, resume or destroy the web
 * view. The Back key asks the SDK to exit instead of closing the activity.
 */
package com.weltetix.yjxz;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.huosdk.huounion.sdk.HuoUnionHelper;
import com.wwy.appwebview.WebAppView;

public class MainActivity extends Activity {
    private WebAppView webAppView;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        HuoUnionHelper.getInstance().onActivityResult(requestCode, resultCode, data);

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back does not call super, so the activity is not finished here; exiting is left to the
        // SDK's exit call.
        HuoUnionHelper.getInstance().exitGame();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to come before setContentView, or Android throws when the
        // window feature is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置页面不休眠
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //设置全屏
        final int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setFlags(flag, flag);
        // On Android 9 and later, lets the page draw into the display cutout area along the short
        // edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Hides the navigation bar; the sticky immersive flag hides it again after a swipe
            // reveals it for a moment.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            );
        }
        setContentView(R.layout.activity_main);
        webAppView = findViewById(R.id.webView);
        if (webAppView != null) {
            webAppView.setBackgroundColor(Color.BLACK);
            webAppView.loadUrl(GameConfig.GameUrl);
        }
        // Runs after the view lookup so the handler registers its JavaScript bridges on the same
        // view that loads the game.
        SDKHandler.getInstance().init(this, webAppView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.webAppView != null) {
            // Releases the web view's resources once the activity is destroyed.
            this.webAppView.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        HuoUnionHelper.getInstance().onNewIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (this.webAppView != null) {
            this.webAppView.onPause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        HuoUnionHelper.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestart() {
        HuoUnionHelper.getInstance().onRestart();
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.webAppView != null) {
            this.webAppView.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
