package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;

import standin.AdPlaceholder;

/**
 * Stand-in for the ad mediation SDK's interstitial (not served): shown, the placeholder covers the
 * activity and plays until it is closed, by its close control or by close().
 */
public class ATInterstitial {

    private final String placementId;
    private ATInterstitialListener listener;
    private boolean ready = false;
    private AdPlaceholder shown;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        AdPlaceholder.answerLoad(placementId, listener::onInterstitialAdLoadFail, () -> {
            ready = true;
            listener.onInterstitialAdLoaded();
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        ATAdInfo info = new ATAdInfo(placementId);
        shown = new AdPlaceholder(activity, 0xFF6A1B9A, () -> listener.onInterstitialAdClicked(info), () -> {
            listener.onInterstitialAdVideoEnd(info);
            listener.onInterstitialAdClose(info);
        });
        activity.addContentView(shown, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onInterstitialAdVideoStart(info);
    }

    /** Closes the ad on screen, as its close control does. */
    public void close() {
        if (shown != null) {
            shown.close();
        }
    }
}
