package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import standin.AdPlaceholder;

/**
 * Stand-in for the ad mediation SDK's native ad loader (not served): a request for a placement id
 * gets a plain non-express ad that names the placement; an empty id fails.
 */
public class ATNative {

    private final Context context;
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private NativeAd nativeAd;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void makeAdRequest() {
        AdPlaceholder.answerLoad(placementId, listener::onNativeAdLoadFail, () -> {
            nativeAd = new NativeAd(context, new CustomNativeAd(placementId));
            listener.onNativeAdLoaded();
        });
    }

    /** The loaded ad, or null before one has loaded. */
    public NativeAd getNativeAd() {
        return nativeAd;
    }
}
