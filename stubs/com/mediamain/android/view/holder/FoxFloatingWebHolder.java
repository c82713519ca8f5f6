package com.mediamain.android.view.holder;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import standin.AdPlaceholder;

/**
 * Stand-in for the floating web ad SDK (not served): loadAd shows the placeholder as a small
 * floating ad at left, top (pixels) over the activity; a slot id that is not positive fails.
 * refresh loads the last ad again in its place.
 */
public class FoxFloatingWebHolder {

    private final Activity activity;
    private int slotId;
    private String userId;
    private String left;
    private String top;
    private FloatingWebAdLoadListener listener;
    private AdPlaceholder shown;

    public FoxFloatingWebHolder(Activity activity) {
        this.activity = activity;
    }

    public void loadAd(int slotId, String userId, String left, String top, FloatingWebAdLoadListener listener) {
        this.slotId = slotId;
        this.userId = userId;
        this.left = left;
        this.top = top;
        this.listener = listener;
        AdPlaceholder.onMainThread(() -> {
            if (shown != null && shown.getParent() != null) {
                ((ViewGroup) shown.getParent()).removeView(shown);
            }
            if (slotId <= 0) {
                listener.onLoadFailed(4001, "invalid slot id " + slotId);
                return;
            }
            shown = new AdPlaceholder(activity, 0xFFC62828, listener::onAdClick, listener::onCloseClick);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(240, 240);
            params.leftMargin = Math.round(Float.parseFloat(left));
            params.topMargin = Math.round(Float.parseFloat(top));
            activity.addContentView(shown, params);
            listener.onLoadSuccess();
        });
    }

    public void refresh() {
        loadAd(slotId, userId, left, top, listener);
    }

    public interface FloatingWebAdLoadListener {

        void onLoadSuccess();

        void onLoadFailed(int code, String message);

        void onAdClick();

        void onCloseClick();

        void onAdActivityClose(String s);

        void onAdMessage(String s);
    }
}
