/*
 * Adapts the FoxFloatingWebHolder floating web ad listener to one MainActivity and its
 * JsInterface, both held for the listener's lifetime.
 */
package com.belrelor.bjtyt;

import android.widget.Toast;

import com.mediamain.android.view.holder.FoxFloatingWebHolder;
import com.belrelor.downlocal.WTLog;

/**
 * Floating web ad callbacks. Everything is logged, load, click and close also reach the page through
 * jsface, and a load failure also shows its message as a short toast.
 */
class MainActivityAdListener implements FoxFloatingWebHolder.FloatingWebAdLoadListener {

    final MainActivity mainActivity;
    final JsInterface jsface;

    MainActivityAdListener(MainActivity mainActivity, JsInterface jsface) {
        this.mainActivity = mainActivity;
        this.jsface = jsface;
    }

    @Override
    public void onLoadSuccess() {
        WTLog.d("MainActivity","开始3");
        WTLog.d("MainActivity", "onLoadSuccess");
        jsface.onLoadSuccess();
    }

    @Override
    public void onLoadFailed(int code, String message) {
        WTLog.d("MainActivity","开始4");
        WTLog.d("MainActivity", "onLoadFailed");
        WTLog.d("MainActivity","CODE+"+code);
        WTLog.d("MainActivity",message);
        // The toast uses the static MainActivity.activity, not the mainActivity field, so it shows
        // on whichever instance last ran onCreate.
        Toast.makeText(MainActivity.activity,message,Toast.LENGTH_SHORT).show();
        // The page gets the same code and message that the toast showed.
        jsface.onLoadFailed(code, message);
    }

    @Override
    public void onAdClick() {
        WTLog.d("MainActivity", "onAdClick");
        jsface.onAdClick();
    }

    @Override
    public void onCloseClick() {
        WTLog.d("MainActivity", "onCloseClick");
        jsface.onCloseClick();
    }

    /**
     * This method and onAdMessage drop their string argument, so neither event reaches the page.
     */
    @Override
    public void onAdActivityClose(String s) {
        WTLog.d("MainActivity", "onAdActivityClose");
    }

    @Override
    public void onAdMessage(String s) {
        WTLog.d("MainActivity", "onAdMessage");
    }
}
