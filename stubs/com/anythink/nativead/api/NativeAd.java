package com.anythink.nativead.api;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import java.util.List;

/**
 * Stand-in for the ad mediation SDK's loaded native ad (not served): the app's renderer draws it into
 * an ATNativeAdView; a tap on one of the views it prepares is the ad's click, which is logged.
 */
public class NativeAd {

    private final Context context;
    private final CustomNativeAd ad;

    public NativeAd(Context context, CustomNativeAd ad) {
        this.context = context;
        this.ad = ad;
    }

    public void renderAdView(ATNativeAdView view, ATNativeAdRenderer<CustomNativeAd> renderer) {
        View content = renderer.createView(context, 0);
        view.removeAllViews();
        view.addView(content);
        renderer.renderAdView(content, ad);
    }

    public void prepare(ATNativeAdView view, List<View> clickViews) {
        for (View clickView : clickViews) {
            clickView.setOnClickListener(v -> Log.i("ATNative", "click: " + ad.getTitle()));
        }
    }
}
