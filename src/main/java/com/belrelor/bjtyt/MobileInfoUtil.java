/*
 * Reads the device IMEI for the page, checking the phone-state permission first, so a denied
 * permission gives an empty string instead of a SecurityException from TelephonyManager.
 */
package com.belrelor.bjtyt;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

public class MobileInfoUtil {

    /**
     * The device's IMEI, or "" without READ_PHONE_STATE.
     */
    public static String getIMEI(Context context) {
        if (context.checkSelfPermission(android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getImei();
    }
}
