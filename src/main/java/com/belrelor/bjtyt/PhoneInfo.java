/*
 * Wraps the TelephonyManager looked up once in the constructor and turns its line-number lookup
 * into a plain string, mapping both a null number and a SecurityException to an empty string.
 */
package com.belrelor.bjtyt;

import android.content.Context;
import android.telephony.TelephonyManager;

public class PhoneInfo {

    private final TelephonyManager telephonyManager;

    public PhoneInfo(Context context) {
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * The phone's own number, or "" when the SIM has none or the app may not read it.
     */
    public String getNativePhoneNumber() {
        try {
            String number = telephonyManager.getLine1Number();
            return number == null ? "" : number;
        } catch (SecurityException ex) {
            return "";
        }
    }
}
