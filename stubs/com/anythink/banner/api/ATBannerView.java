package com.anythink.banner.api;

import android.content.Context;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;

import standin.AdPlaceholder;

/**
 * Stand-in for the ad mediation SDK's banner view (not served): loadAd fills it with the placeholder
 * for its placement id (an empty id fails); put on screen it reports the show. It never refreshes.
 */
public class ATBannerView extends FrameLayout {

    private String placementId;
    private ATBannerListener listener;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdPlaceholder.answerLoad(placementId, listener::onBannerFailed, () -> {
            ATAdInfo info = new ATAdInfo(placementId);
            removeAllViews();
            addView(new AdPlaceholder(getContext(), 0xFF1565C0,
                    () -> listener.onBannerClicked(info), () -> listener.onBannerClose(info)));
            listener.onBannerLoaded();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getChildCount() > 0) {
            listener.onBannerShow(new ATAdInfo(placementId));
        }
    }
}
