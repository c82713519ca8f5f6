package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;

/** Stand-in for the ad mediation SDK (not served): the app's drawing of a native ad. */
public interface ATNativeAdRenderer<T extends CustomNativeAd> {

    View createView(Context context, int networkType);

    void renderAdView(View view, T ad);
}
