package com.belrelor.downlocal;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.WindowManager;

/**
 * Stand-in for the game web view SDK (not served): it shows the game page in a web view that fills
 * the activity. The real SDK also serves the game's resources from resDir, decrypted with key; this
 * one keeps both and decrypts nothing.
 */
public class DownlocalSdk {

    private static boolean code;
    private static boolean download;
    private static boolean changeWidth;
    private static String negectFormat;
    private static String resDir;
    private static String key;
    private static WebView webView;

    public static void setCode(boolean value) {
        code = value;
    }

    public static void setDownload(boolean value) {
        download = value;
    }

    public static void setChangeWidth(boolean value) {
        changeWidth = value;
    }

    public static void setNegectFormat(String formats) {
        negectFormat = formats;
    }

    /** Immersive full screen: status and navigation bars hidden. */
    public static void hideBar(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static void keepLight(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /** Asks Android for the app's permissions, every time, so the activity always gets an answer. */
    public static void requestPermission(Activity activity) {
        try {
            String[] permissions = activity.getPackageManager().getPackageInfo(activity.getPackageName(),
                    PackageManager.GET_PERMISSIONS).requestedPermissions;
            activity.requestPermissions(permissions, 1);
        } catch (PackageManager.NameNotFoundException ex) {
            throw new IllegalStateException(ex);
        }
    }

    public static void init(Activity activity, String gameId, String url, String channel, String resDir, String key) {
        DownlocalSdk.resDir = resDir;
        DownlocalSdk.key = key;
        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        activity.setContentView(webView);
        webView.loadUrl(url);
    }

    public static void addJavascriptInterface(Object object, String name) {
        webView.addJavascriptInterface(object, name);
    }

    public static WebView getWebView() {
        return webView;
    }

    public static void onDestroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }
}
