/*
 * Renders ads into a single shared native_ad_item layout. createView inflates that layout once and
 * detaches it from any previous parent so the same view can be handed out again. renderAdView
 * clears the layout, then fills it either with the network's express view alone or with title,
 * description, call-to-action, source, choice icon and media. Along the way it rebuilds
 * mClickView, which getClickView returns as the live list and getClickView1 empties.
 */
package com.belrelor.bjtyt;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.api.ATNativeImageView;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.belrelor.downlocal.WTLog;

import java.util.ArrayList;
import java.util.List;

public class NativeAdRender implements ATNativeAdRenderer<CustomNativeAd> {

    private static final String TAG = "NativeRender";

    /**
     * mDevelopView is created lazily and reused by every createView call, so one renderer shows
     * one ad at a time.
     */
    Context                        mContext;
    View                           mDevelopView;
    int                            mNetworkType;
    /**
     * Views to register as clickable for the current ad. The same list object is cleared and
     * refilled by each render.
     */
    List<View> mClickView = new ArrayList<>();

    public NativeAdRender(Context context) {
        WTLog.d(TAG,"NativeAdRender");
        mContext = context;
    }

    @Override
    public View createView(Context context, int networkType) {
        WTLog.d(TAG,"NativeAdRender1");
        if (mDevelopView == null) {
            WTLog.d(TAG,"NativeAdRender2");
            mDevelopView = LayoutInflater.from(context).inflate(R.layout.native_ad_item, null);
            WTLog.d(TAG,"NativeAdRender3");
        }
        mNetworkType = networkType;

        // A View can have only one parent, so the reused view is detached from its last container
        // before being returned.
        if (mDevelopView.getParent() != null) {
            WTLog.d(TAG,"NativeAdRender4");
            ((ViewGroup) mDevelopView.getParent()).removeView(mDevelopView);
        }
        WTLog.d(TAG,"NativeAdRender5");
        return mDevelopView;
    }

    @Override
    public void renderAdView(View view, CustomNativeAd ad) {
        WTLog.d(TAG,"NativeAdRender6");
        mClickView.clear();
        TextView titleView = view.findViewById(R.id.native_ad_title);
        TextView descView = view.findViewById(R.id.native_ad_desc);
        TextView ctaView = view.findViewById(R.id.native_ad_install_btn);
        TextView sourceView = view.findViewById(R.id.native_ad_from);
        FrameLayout mediaView = view.findViewById(R.id.native_ad_content_image_area);
        FrameLayout imageView = view.findViewById(R.id.native_ad_image);
        WTLog.d(TAG,"NativeAdRender7");
        ATNativeImageView iconLogoView = view.findViewById(R.id.native_ad_logo);

        // Every field is reset first so nothing from the previous ad carries into this one.
        titleView.setText("");
        descView.setText("");
        ctaView.setText("");
        sourceView.setText("");
        titleView.setText("");
        mediaView.removeAllViews();
        imageView.removeAllViews();
        iconLogoView.setImageDrawable(null);
        
        WTLog.d(TAG,"NativeAdRender8");
        // mediaView.getWidth() is 0 if the layout has not been measured yet, and the ad then
        // receives that 0.
        View contentImage = ad.getAdMediaView(mediaView, mediaView.getWidth());

        // Express ads draw their own content. The custom fields are hidden, only the ad's view
        // goes in the media area (left empty when there is none), and mClickView stays empty.
        if (ad.isNativeExpress()) {
            WTLog.d(TAG,"NativeAdRender9");
            titleView.setVisibility(View.GONE);
            descView.setVisibility(View.GONE);
            ctaView.setVisibility(View.GONE);
            iconLogoView.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            if (contentImage == null) {
                return;
            }
            // The media view may still sit in an earlier container and must be detached before it
            // is added here.
            if (contentImage.getParent() != null) {
                WTLog.d(TAG,"NativeAdRender10");
                ((ViewGroup) contentImage.getParent()).removeView(contentImage);
            }
            WTLog.d(TAG,"NativeAdRender11");
            mediaView.addView(contentImage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return;
        } else {
            titleView.setVisibility(View.VISIBLE);
            descView.setVisibility(View.VISIBLE);
            ctaView.setVisibility(View.VISIBLE);
            iconLogoView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);
            WTLog.d(TAG,"NativeAdRender12");
            // imageView was emptied above, so each render holds exactly one fresh
            // ATNativeImageView there. That view is given no image.
            ATNativeImageView mainImageView = new ATNativeImageView(mContext);
            WTLog.d(TAG,"NativeAdRender14");
            imageView.addView(mainImageView);
            // With no choice icon URL, the logo view stays empty from the reset above but remains
            // visible.
            if (!TextUtils.isEmpty(ad.getAdChoiceIconUrl())) {
                WTLog.d(TAG,"NativeAdRender15");
                iconLogoView.setImage(ad.getAdChoiceIconUrl());
            } else {
                WTLog.d(TAG,"NativeAdRender16");
            }

            if (contentImage != null) {
                WTLog.d(TAG,"NativeAdRender17");
                if(contentImage.getParent() != null){
                    WTLog.d(TAG,"NativeAdRender18");
                    ((ViewGroup)contentImage.getParent()).removeView(contentImage);
                }
                WTLog.d(TAG,"NativeAdRender19");
                mediaView.addView(contentImage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                WTLog.d(TAG,"NativeAdRender20");
                ATNativeImageView mainImageView1 = new ATNativeImageView(mContext);
                WTLog.d(TAG,"NativeAdRender21");
                mainImageView1.setImage(ad.getMainImageUrl());
                FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                mainImageView1.setLayoutParams(
                        params1
                );
                mediaView.addView(mainImageView1, params1);
                WTLog.d(TAG,"NativeAdRender22");
                mClickView.add(mainImageView1);
            }

            titleView.setText(ad.getTitle());
            descView.setText(ad.getDescriptionText());
            ctaView.setText(ad.getCallToActionText());



            // An empty or null source hides the source line instead of showing blank text.
            if (!TextUtils.isEmpty(ad.getAdFrom())) {
                WTLog.d(TAG,"NativeAdRender23");
                sourceView.setText(ad.getAdFrom() != null ? ad.getAdFrom() : "");
                sourceView.setVisibility(View.VISIBLE);
            } else {
                WTLog.d(TAG,"NativeAdRender24");
                sourceView.setVisibility(View.GONE);
            }
            WTLog.d(TAG,"NativeAdRender25");
            // In the non-express path the click views are title, description and call-to-action,
            // plus the main image when it was the fallback. For example, there are four views when
            // getAdMediaView returned null.
            mClickView.add(titleView);
            mClickView.add(descView);
            mClickView.add(ctaView);


        }
        WTLog.d(TAG,"NativeAdRender26");
    }

    public List<View> getClickView() {
        WTLog.d(TAG,"NativeAdRender27");
        return mClickView;
    }

    /**
     * Clears and returns the shared list, so any list obtained earlier from getClickView is
     * emptied too.
     */
    public List<View> getClickView1() {
        mClickView.clear();
        return mClickView;
    }
}
