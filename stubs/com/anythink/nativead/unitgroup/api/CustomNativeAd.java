package com.anythink.nativead.unitgroup.api;

import android.view.View;

/**
 * Stand-in for the ad mediation SDK's native ad content (not served): a plain non-express ad whose
 * texts name its placement, with no media view of its own.
 */
public class CustomNativeAd {

    private final String placementId;

    public CustomNativeAd(String placementId) {
        this.placementId = placementId;
    }

    public boolean isNativeExpress() {
        return false;
    }

    public View getAdMediaView(View parent, int width) {
        return null;
    }

    public String getTitle() {
        return "AD " + placementId;
    }

    public String getDescriptionText() {
        return "Stand-in ad for placement " + placementId;
    }

    public String getCallToActionText() {
        return "打开";
    }

    public String getAdFrom() {
        return placementId;
    }

    public String getMainImageUrl() {
        return "standin://" + placementId + "/main";
    }

    public String getAdChoiceIconUrl() {
        return "";
    }
}
