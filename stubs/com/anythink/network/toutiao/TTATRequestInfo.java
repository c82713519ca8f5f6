package com.anythink.network.toutiao;

import com.anythink.core.api.ATMediationRequestInfo;

/** Stand-in for the ad mediation SDK's request info for the "chuanshanjia" network (not served). */
public class TTATRequestInfo extends ATMediationRequestInfo {

    public TTATRequestInfo(String appId, String slotId, boolean option) {
        super(appId, slotId);
    }
}
