package com.anythink.nativead.api;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the ad mediation SDK's image view (not served): it fetches nothing; an image URL shows
 * as a plain solid shape.
 */
public class ATNativeImageView extends ImageView {

    public ATNativeImageView(Context context) {
        super(context);
    }

    public ATNativeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(String url) {
        setImageDrawable(TextUtils.isEmpty(url) ? null : new ColorDrawable(0xFF90A4AE));
    }
}
