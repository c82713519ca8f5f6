package com.bun.miitmdid.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.bun.miitmdid.supplier.IdSupplier;

import java.util.UUID;

/**
 * Stand-in for the device identifier SDK (not served): the device's identifier service gives one
 * OAID made for this install and kept across calls, and answers at once. Before JLibrary.InitEntry
 * has run for the app it calls nothing back and returns INIT_ERROR.
 */
public class MdidSdkHelper {

    public static final int INIT_ERROR = 1008615;

    public static int InitSdk(Context cxt, boolean isLogOn, IIdentifierListener listener) {
        if (JLibrary.entry != cxt.getApplicationContext()) {
            return INIT_ERROR;
        }
        SharedPreferences prefs = cxt.getSharedPreferences("mdid", Context.MODE_PRIVATE);
        if (!prefs.contains("oaid")) {
            prefs.edit().putString("oaid", UUID.randomUUID().toString()).commit();
        }
        final String oaid = prefs.getString("oaid", "");
        listener.OnSupport(true, new IdSupplier() {
            @Override
            public String getOAID() {
                return oaid;
            }

            @Override
            public void shutDown() {
            }
        });
        return 0;
    }
}
