/*
 * Hosts the game's web view in an activity that keeps the screen on and the system bars hidden.
 * onCreate only configures DownlocalSdk and asks for permissions. The real setup runs when the
 * permission result arrives: the SDK is initialised, its web view is fetched, and JsInterface and
 * SdkInterface are wired to it and to each other. After that, lifecycle and back-key events go to
 * JsInterface, payment results arrive over EventBus and go to SdkInterface, and most lifecycle
 * callbacks hide the bars again.
 */
package com.belrelor.bjtyt;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bun.miitmdid.core.JLibrary;
import com.mediamain.android.view.holder.FoxFloatingWebHolder;
import com.belrelor.downlocal.DownlocalSdk;
import com.belrelor.downlocal.WTLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends AppCompatActivity {
    private static final String TAG = "MainActivity";
    private FoxFloatingWebHolder holder;
    private JsInterface jsface = null;
    private SdkInterface sdkface = null;
    private GameApplication gameface = null;

    /**
     * Holds the latest instance, set in onCreate. MainActivityAdListener's toast and endGame's
     * dialog listeners read it.
     */
    static Activity activity;
    LinearLayout mContainer;

    View Tview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        WTLog.d(TAG, "bannerclick239999999=============");
        super.onCreate(savedInstanceState);
        // Assigned before anything else so static readers see this instance. The three helpers are
        // created here so the permission callback can cross-wire them.
        activity = this;
        jsface = new JsInterface();
        sdkface = new SdkInterface();
        gameface = new GameApplication();

        DownlocalSdk.setCode(false);
        DownlocalSdk.setDownload(false);
        DownlocalSdk.hideBar(this);
        DownlocalSdk.keepLight(this);
        //是否禁止切换屏幕的宽窄（不跟随系统）
        DownlocalSdk.setChangeWidth(false);

        // Setup continues in onRequestPermissionsResult, so the web view and the JsInterface hooks
        // exist only once that callback has run.
        DownlocalSdk.requestPermission(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void requestFloatingWebAd(int adType, String appId, String blockId, String blockType){

        WTLog.d(TAG, "开始2");

    }

    public void one() {


        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void two() {

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }


    /**
     * This EventBus subscriber is active only between the register in onRequestPermissionsResult
     * and the unregister in onDestroy. It passes the payment status to SdkInterface on the posting
     * thread.
     */
    @Subscribe
     public void onEvent(ReturnPayResult result){
         sdkface.getcode(result.getStatus());
         WTLog.d(TAG,"测试"+result.getStatus());
     }



    @Override
    protected void onRestart() {
        WTLog.d(TAG,"onRestart: ");
        // hideBar is repeated in these lifecycle callbacks so the bars are hidden again after each
        // transition.
        DownlocalSdk.hideBar(this);
        super.onRestart();
    }

    @Override
    protected void onStart() {
        WTLog.d(TAG,"onStart: ");

        DownlocalSdk.hideBar(this);
        super.onStart();
    }

    @Override
    protected void onResume() {
        WTLog.d(TAG,"onResume: ");
        jsface.onResume();

        DownlocalSdk.hideBar(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        WTLog.d(TAG,"onPause: ");
        jsface.onPause();

        super.onPause();
    }

    @Override
    protected void onStop() {

        WTLog.d(TAG,"onStop: ");

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        WTLog.d(TAG,"onDestroy: ");

        DownlocalSdk.onDestroy();
        // Balances the register in onRequestPermissionsResult.
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        WTLog.d(TAG,"onNewIntent: ");

        DownlocalSdk.hideBar(this);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        WTLog.d(TAG,"onConfigurationChanged: ");

        DownlocalSdk.hideBar(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 初始化
        JLibrary.InitEntry(activity);
        // DownlocalSdk is initialised before its web view is read below. addJavascriptInterface
        // exposes jsface to page scripts under the name quick.
        DownlocalSdk.init(this,
                "",
                "https://jump.example/link/jump.php",
                "",
                "res",
                Config.XXTEA_KEY);

        DownlocalSdk.addJavascriptInterface(jsface, "quick");

        //排除这些后缀
        DownlocalSdk.setNegectFormat("js,css,json,proto");

        mContainer = findViewById(R.id.container);
        // Registered here rather than in onCreate, so payment events posted before the permission
        // callback reach no subscriber.
        EventBus.getDefault().register(this);


        // Each interface receives the other, so both must already exist; they were built in
        // onCreate.
        jsface.init(this,DownlocalSdk.getWebView(),sdkface);
        sdkface.init(this,DownlocalSdk.getWebView(),jsface);

        DownlocalSdk.hideBar(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        WTLog.d(TAG,"onActivityResult: ");

        DownlocalSdk.hideBar(this);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        WTLog.d(TAG,"onSaveInstanceState: ");
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        WTLog.d(TAG,"onRestoreInstanceState: ");

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        WTLog.d(TAG,"onKeyDown: "+keyCode);
        // Back is consumed and handed to the page side. Returning true keeps the default back
        // handling from running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            jsface.onBackPressed();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    public void endGame(){

     // Confirming ends the whole process with System.exit(0). Cancel, back and any dismiss re-hide
     // the bars, so a negative click hides them twice: once in its listener and once on dismiss.
     new AlertDialog.Builder(this)
     .setTitle("退出")
     .setMessage("是否退出游戏?")
     .setPositiveButton("确定", new DialogInterface.OnClickListener() {
     @Override
     public void onClick(DialogInterface dialog, int which) {
     System.exit(0);
     }
     })
     .setNegativeButton("取消", new DialogInterface.OnClickListener() {
     @Override
     public void onClick(DialogInterface dialog, int which) {
         DownlocalSdk.hideBar(activity);
     }
     })
             .setOnCancelListener(new DialogInterface.OnCancelListener() {
                 @Override
                 public void onCancel(DialogInterface dialog) {
                     DownlocalSdk.hideBar(activity);

                 }
             })
             .setOnDismissListener(new DialogInterface.OnDismissListener() {
                 @Override
                 public void onDismiss(DialogInterface dialog) {
                     DownlocalSdk.hideBar(activity);

                 }
             })
     .show();
     }
}
