package com.anythink.network.gdt;

import com.anythink.core.api.ATMediationRequestInfo;

/** Stand-in for the ad mediation SDK's request info for the "tengxun" network (not served). */
public class GDTATRequestInfo extends ATMediationRequestInfo {

    public GDTATRequestInfo(String appId, String slotId) {
        super(appId, slotId);
    }
}
