package com.bun.miitmdid.core;

import android.content.Context;

/** Stand-in for the device identifier SDK (not served): its entry, which must run before InitSdk. */
public class JLibrary {

    static Context entry;

    public static void InitEntry(Context context) {
        entry = context.getApplicationContext();
    }
}
