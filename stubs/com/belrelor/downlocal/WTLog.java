package com.belrelor.downlocal;

import android.util.Log;

/** Stand-in for the game web view SDK's log (not served): Android's log. */
public class WTLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
