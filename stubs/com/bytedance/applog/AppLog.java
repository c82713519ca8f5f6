package com.bytedance.applog;

/** Stand-in for the analytics SDK (not served): it keeps the OAID observer; it learns no OAID itself. */
public class AppLog {

    static IOaidObserver oaidObserver;

    public static void setOaidObserver(IOaidObserver observer) {
        oaidObserver = observer;
    }
}
