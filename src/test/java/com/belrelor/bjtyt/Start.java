/*
 * Prints, rather than asserts, what the launched app shows. It points the WeChat sign-in API at a
 * fresh WxSignInServer, launches with the permission request granted, and writes out the activity,
 * the web view class and its last URL, the "quick" bridge's class, and the full-screen and
 * keep-screen-on state.
 */
package com.belrelor.bjtyt;

import static org.robolectric.Shadows.shadowOf;

import android.view.WindowManager;

import com.belrelor.downlocal.DownlocalSdk;
import com.belrelor.downlocal.WebView;

import org.junit.Test;

import wxsignin.WxSignInServer;

/**
 * The start (README): Android launches the app and answers its permission request, and this prints
 * what the screen then holds. Its name keeps it out of the test run.
 */
public class Start extends AppHost {

    @Test
    public void launchTheApp() throws Exception {
        // Set before launch so the app already sees this server's base URL; the last line prints
        // it back.
        Constans.WX_API = new WxSignInServer(0).baseUrl();
        JsInterface quick = launch(true);
        WebView web = DownlocalSdk.getWebView();
        // FLAG_KEEP_SCREEN_ON is a single bit in the window flags, so a non-zero AND means
        // keepLight ran.
        boolean keepOn = (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
        System.out.println("screen: " + activity.getClass().getSimpleName() + " showing " + web.getClass().getName()
                + " at " + shadowOf(web).getLastLoadedUrl());
        System.out.println("bridge 'quick': " + quick.getClass().getName());
        System.out.println("full screen: " + barsHidden() + ", keep screen on: " + keepOn);
        System.out.println("WeChat sign-in API: " + Constans.WX_API);
    }
}
