/*
 * Base for the Robolectric tests. start() launches whatever activity the manifest marks as
 * launcher, answerPermissions() replies to the permission request that activity makes at startup,
 * and launch() does both and returns the page bridge. page() drains the main looper before it
 * reads the last script, so callbacks that were posted are seen. After each test, leave()
 * unregisters the activity from the default EventBus.
 */
package com.belrelor.bjtyt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import com.belrelor.downlocal.DownlocalSdk;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

import java.util.Arrays;

/** Does Android's part: starts the manifest's launcher activity and answers its permission request. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {

    protected final Application app = RuntimeEnvironment.getApplication();
    protected MainActivity activity;
    protected ActivityController<? extends Activity> controller;

    protected void start() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Resolved from the manifest, so the tests follow whatever launcher the app declares;
        // setup runs the activity through create, start and resume.
        Class<? extends Activity> launcherClass = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        controller = Robolectric.buildActivity(launcherClass, launcher).setup();
        // The cast fails if the launcher is not MainActivity.
        activity = (MainActivity) controller.get();
    }

    protected void answerPermissions(boolean grant) {
        // The last request the activity made; start() must have run and the activity must have
        // asked for permissions, or request is null.
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Left as zeros when granting, and 0 is PERMISSION_GRANTED.
        int[] results = new int[request.requestedPermissions.length];
        if (grant) {
            // Also grants on the application, so later checkSelfPermission calls pass too.
            shadowOf(app).grantPermissions(request.requestedPermissions);
        } else {
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** Launches the app and gives the page's bridge. */
    protected JsInterface launch(boolean grant) throws Exception {
        start();
        answerPermissions(grant);
        // The bridge the app registered on the WebView under the name quick.
        return (JsInterface) shadowOf(DownlocalSdk.getWebView()).getJavascriptInterface("quick");
    }

    /** The last script that reached the page, once the main thread has done its work. */
    protected String page() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(DownlocalSdk.getWebView()).getLastEvaluatedJavascript();
    }

    protected boolean barsHidden() {
        int bars = activity.getWindow().getDecorView().getSystemUiVisibility();
        // True only when both the status bar and the navigation bar are hidden.
        return (bars & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0 && (bars & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0;
    }

    @After
    public void leave() {
        // The default EventBus is a process singleton shared by all tests; left registered, the
        // activity would stay reachable in the next test.
        if (activity != null && EventBus.getDefault().isRegistered(activity)) {
            EventBus.getDefault().unregister(activity);
        }
    }
}
