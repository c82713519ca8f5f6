package com.anythink.network.ks;

import com.anythink.core.api.ATMediationRequestInfo;

/** Stand-in for the ad mediation SDK's request info for the "kuaishou" network (not served). */
public class KSATRequestInfo extends ATMediationRequestInfo {

    public KSATRequestInfo(String appId, String slotId) {
        super(appId, slotId);
    }
}
