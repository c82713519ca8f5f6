package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;

import standin.AdPlaceholder;

/**
 * Stand-in for the ad mediation SDK's reward video (not served): shown, the placeholder plays for
 * PLAY_MILLIS over the activity, then reports the play's end and the reward. Its close control ends
 * it at any time; closed before the play ends, it gives no reward.
 */
public class ATRewardVideoAd {

    public static final long PLAY_MILLIS = 15000;

    private final String placementId;
    private ATRewardVideoListener listener;
    private boolean ready = false;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        AdPlaceholder.answerLoad(placementId, listener::onRewardedVideoAdFailed, () -> {
            ready = true;
            listener.onRewardedVideoAdLoaded();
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
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable end = () -> {
            listener.onRewardedVideoAdPlayEnd(info);
            listener.onReward(info);
        };
        activity.addContentView(new AdPlaceholder(activity, 0xFF2E7D32,
                () -> listener.onRewardedVideoAdPlayClicked(info),
                () -> {
                    handler.removeCallbacks(end);
                    listener.onRewardedVideoAdClosed(info);
                }), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onRewardedVideoAdPlayStart(info);
        handler.postDelayed(end, PLAY_MILLIS);
    }
}
