package com.anythink.core.api;

/**
 * Stand-in for the ad mediation SDK (not served): what is known of a shown ad. The stand-in serves
 * its ads itself, for the placement, from no ad network and at no price.
 */
public class ATAdInfo {

    private final String placementId;

    public ATAdInfo(String placementId) {
        this.placementId = placementId;
    }

    public String getAdsourceId() {
        return placementId;
    }

    public int getNetworkFirmId() {
        return 0;
    }

    public String getNetworkPlacementId() {
        return placementId;
    }

    public double getEcpm() {
        return 0;
    }

    public String getEcpmPrecision() {
        return "exact";
    }

    public String getCurrency() {
        return "CNY";
    }
}
