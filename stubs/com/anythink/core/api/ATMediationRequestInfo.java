package com.anythink.core.api;

/**
 * Stand-in for the ad mediation SDK (not served): the ad network to ask directly when the mediation's
 * own settings can't be had. The stand-in serves every ad itself, so it only keeps these.
 */
public abstract class ATMediationRequestInfo {

    protected final String appId;
    protected final String slotId;
    protected String adSourceId;

    protected ATMediationRequestInfo(String appId, String slotId) {
        this.appId = appId;
        this.slotId = slotId;
    }

    public void setAdSourceId(String adSourceId) {
        this.adSourceId = adSourceId;
    }
}
