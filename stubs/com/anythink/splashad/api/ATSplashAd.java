package com.anythink.splashad.api;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATMediationRequestInfo;

import java.util.Map;

import standin.AdPlaceholder;

/**
 * Stand-in for the ad mediation SDK's splash ad (not served): made, it loads, shows the placeholder
 * in the container, counts five seconds down and dismisses; an empty placement id gets no ad.
 */
public class ATSplashAd {

    private CountDownTimer countdown;

    public ATSplashAd(Context context, ViewGroup container, String placementId,
                      ATMediationRequestInfo requestInfo, ATSplashAdListener listener) {
        AdPlaceholder.answerLoad(placementId, listener::onNoAdError, () -> {
            listener.onAdLoaded();
            ATAdInfo info = new ATAdInfo(placementId);
            container.addView(new AdPlaceholder(context, 0xFFE65100,
                    () -> listener.onAdClick(info), () -> listener.onAdDismiss(info)));
            listener.onAdShow(info);
            countdown = new CountDownTimer(5000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    listener.onAdTick(millisUntilFinished);
                }

                @Override
                public void onFinish() {
                    listener.onAdDismiss(info);
                }
            }.start();
        });
    }

    /** The stand-in has no remote settings to fall back from, so there is nothing to check. */
    public static void checkSplashDefaultConfigList(Context context, String placementId, Map<String, Object> defaultConfig) {
    }

    public void onDestory() {
        if (countdown != null) {
            countdown.cancel();
        }
    }
}
