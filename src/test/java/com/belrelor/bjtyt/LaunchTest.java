/*
 * Checks the app's launch under Robolectric. After start(), the activity already keeps the screen
 * on, but it only subscribes to EventBus once Android answers the permission request. After
 * answerPermissions(true), the content root holds the game web view loading the jump URL, with
 * JavaScript on, a JsInterface bound as "quick" and the bars hidden, and destroying the activity
 * ends the subscription. The second test checks the back key's exit prompt: cancelling it closes
 * the dialog, leaves the activity running and hides the bars again.
 */
package com.belrelor.bjtyt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.belrelor.downlocal.DownlocalSdk;
import com.belrelor.downlocal.WebView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class LaunchTest extends AppHost {

    @Test
    public void launchShowsTheGameFullScreenWithTheBridgeOnceAndroidAnswers() throws Exception {
        start();
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // Before the permission answer the activity must not be subscribed yet, so this separates
        // setup done at creation from setup done after the answer.
        assertFalse(EventBus.getDefault().isRegistered(activity));

        answerPermissions(true);
        WebView web = DownlocalSdk.getWebView();
        assertSame(web, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals("https://jump.example/link/jump.php", shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // The cast fails the test with a ClassCastException if the object bound under "quick" is
        // not the app's JsInterface.
        assertNotNull((JsInterface) shadowOf(web).getJavascriptInterface("quick"));
        assertTrue(EventBus.getDefault().isRegistered(activity));
        assertTrue(barsHidden());

        // The lifecycle is driven in order through pause, stop and destroy, so the unsubscription
        // checked next happens somewhere along the real teardown path.
        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(activity));
    }

    @Test
    public void backKeyAsksBeforeLeavingAndCancelKeepsTheGameFullScreen() throws Exception {
        launch(true);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否退出游戏?", shadowOf(dialog).getMessage().toString());

        // Clearing the system UI flags first means the barsHidden check after the cancel proves
        // the cancel path hid the bars again, rather than finding them still hidden from launch.
        activity.getWindow().getDecorView().setSystemUiVisibility(0);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // AlertDialog's button handler dismisses the dialog through a message posted to the main
        // looper, so the looper must run before isShowing can be false.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertTrue(barsHidden());
    }
}
