package com.bun.miitmdid.core;

import android.content.Context;

/** Stand-in for the device identifier SDK (not served): the direct form of MdidSdkHelper.InitSdk. */
public class MdidSdk {

    public int InitSdk(Context cxt, IIdentifierListener listener) {
        return MdidSdkHelper.InitSdk(cxt, true, listener);
    }
}
