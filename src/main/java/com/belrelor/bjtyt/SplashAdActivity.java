/*
 * Shows a splash ad through ATSplashAd and finishes once it is over. onCreate sizes the container
 * to the screen for the current orientation, builds a network-specific request from the intent
 * extras and creates the ad with this activity as listener. The ad then drives the exit. No ad or
 * a dismissal finishes right away. A shown ad starts a five-second skip countdown, and its end or
 * a click also finishes. hasHandleJump lets only the first of these act.
 */
package com.belrelor.bjtyt;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATMediationRequestInfo;
import com.anythink.core.api.AdError;
import com.anythink.network.gdt.GDTATRequestInfo;
import com.anythink.network.ks.KSATRequestInfo;
import com.anythink.network.toutiao.TTATRequestInfo;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.belrelor.downlocal.WTLog;

public class SplashAdActivity extends FragmentActivity implements ATSplashAdListener {

    private static final String TAG = "SplashAdActivity";

    /**
     * Set by the first jumpToMainActivity call. Later calls from the timer, the skip button or ad
     * callbacks do nothing.
     */
    boolean hasHandleJump = false;

    private ATSplashAd splashAd = null;

    private String type;

    private String app_id;

    private String slot_id;

    private String TopOnAdsourceId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        WTLog.d(TAG, "onCreate: 成功=======");
        super.onCreate(savedInstanceState);
        WTLog.d(TAG, "onCreate: 成功=======");
        setContentView(R.layout.splash_ad_show);
        FrameLayout splashContainer = findViewById(R.id.splash_ad_container);
        ViewGroup.LayoutParams lp = splashContainer.getLayoutParams();
        // The container is set to the full screen size in pixels, and the orientation is locked to
        // the current one on either sensor side. An undefined orientation is treated as portrait.
        if (getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE) {
            // 手机横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            // The 1.00001 factor is truncated away by the int cast for normal sizes. For example,
            // 2400 * 1.00001 = 2400.024 becomes 2400.
            lp.width = (int) (getResources().getDisplayMetrics().widthPixels * 1.00001);
            lp.height = getResources().getDisplayMetrics().heightPixels;
        } else if (getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT) {
            // 手机竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            lp.width  = getResources().getDisplayMetrics().widthPixels;
            lp.height = (int) (getResources().getDisplayMetrics().heightPixels * 1.00001);
        } else {
            // 默认竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            lp.width  = getResources().getDisplayMetrics().widthPixels;
            lp.height = (int) (getResources().getDisplayMetrics().heightPixels * 1.00001);
        }




        Intent intent = this.getIntent();
        type = intent.getStringExtra("type");
        app_id = intent.getStringExtra("app_id");
        slot_id = intent.getStringExtra("slot_id");
        TopOnAdsourceId = intent.getStringExtra("TopOnAdsourceId");
        ATMediationRequestInfo requestInfo = null;


        // The three checks are exclusive. A type matching none leaves requestInfo null, and that
        // null is passed to ATSplashAd. The type extra must be present, since equals is called on
        // it.
        if (type.equals("chuanshanjia")) {
            TTATRequestInfo tt = new TTATRequestInfo(app_id, slot_id, true);
            tt.setAdSourceId(TopOnAdsourceId);
            requestInfo = tt;
        }

        if (type.equals("kuaishou")) {
            KSATRequestInfo ks = new KSATRequestInfo(app_id, slot_id);
            ks.setAdSourceId(TopOnAdsourceId);
            requestInfo = ks;
        }

        if (type.equals("tengxun")) {
            GDTATRequestInfo gdt = new GDTATRequestInfo(app_id, slot_id);
            gdt.setAdSourceId(TopOnAdsourceId);
            requestInfo = gdt;
        }

        // This activity is passed as the listener, so all the callbacks below come back here.
        splashAd = new ATSplashAd(this, splashContainer, "YOUR_PLACEMENT_ID", requestInfo, this);
        WTLog.d(TAG,"打印打印打印");
        ATSplashAd.checkSplashDefaultConfigList(SplashAdActivity.this, "YOUR_PLACEMENT_ID",null);

    }


    /**
     * ***************** ATSplashAdListener 广告相关回调 **********************
     *  */
    @Override
    public void onAdLoaded() {
        WTLog.d(TAG, "onAdLoaded:");
    }

    @Override
    public void onNoAdError(AdError adError) {
        WTLog.d(TAG, "onNoAdError:" + adError.getFullErrorInfo());
        jumpToMainActivity();
    }

    @Override
    public void onAdShow(ATAdInfo entity) {
        entity.getAdsourceId();
        entity.getNetworkFirmId();
        entity.getNetworkPlacementId();
        entity.getEcpm();
        entity.getEcpmPrecision();
        entity.getCurrency();
        // The skip countdown starts only once an ad has been shown.
        skipViewSetting();
    }

    @Override
    public void onAdClick(ATAdInfo entity) {
    }

    @Override
    public void onAdDismiss(ATAdInfo entity) {
        jumpToMainActivity();
    }

    //skipView倒计时显示，点击或倒计时结束后跳转
    private void skipViewSetting() {
        final TextView skipView = findViewById(R.id.splash_ad_skip);
        // Counts 5000 ms in 1000 ms steps, and the label shows whole seconds left; for example,
        // 4200 ms left shows 4 | 跳过. The timer is never cancelled, so after a skip click its
        // onFinish still calls jumpToMainActivity, which the flag ignores.
        new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                skipView.setText(millisUntilFinished / 1000 + " | 跳过");
            }

            @Override
            public void onFinish() {
                jumpToMainActivity();
            }
        }.start();
        skipView.setVisibility(View.VISIBLE);
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpToMainActivity();
            }
        });
    }

    @Override
    public void onAdTick(long millisUntilFinished) {
    }

    /**
     * Finishes this activity and releases the splash ad. It starts no other activity itself, so
     * whatever lies beneath in the task appears next.
     */
    public void jumpToMainActivity() {
        if (!hasHandleJump) {
            hasHandleJump = true;
            finish();
            WTLog.d(TAG, "jumpToMainActivity");
            if (splashAd != null) {
                splashAd.onDestory();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (splashAd != null) {
            splashAd.onDestory();
        }
    }
}
