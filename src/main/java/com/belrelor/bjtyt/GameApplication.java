/*
 * Keeps two process-wide statics that MiitHelper sets and the tests read: whether OAID works,
 * assumed true until told otherwise, and the last failure code, 0 until one is recorded.
 */
package com.belrelor.bjtyt;

import android.app.Application;

/**
 * The app's Application. It holds what MiitHelper learns of the device's OAID support.
 */
public class GameApplication extends Application {

    static boolean isSupportOaid = true;
    static int oaidErrorCode = 0;

    public static void setIsSupportOaid(boolean isSupport) {
        isSupportOaid = isSupport;
    }

    public static void setIsSupportOaid(boolean isSupport, int errorCode) {
        isSupportOaid = isSupport;
        oaidErrorCode = errorCode;
    }
}
