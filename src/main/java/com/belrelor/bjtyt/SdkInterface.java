/*
 * Turns each bridge call from the page into an ad network or WeChat request, and routes every
 * listener event back through jsface under the placement id that started it. A load call creates
 * the ad and keeps it in a per-kind map keyed by placement id; a later show call looks it up
 * there, so show before load either does nothing or reports a play failure. At most one banner and
 * one native view sit on screen at a time, tracked in shownBanner and nativeAdView. init must run
 * first, because it stores the activity and bridge that every other method uses and registers the
 * WeChat client.
 */
package com.belrelor.bjtyt;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.mediamain.android.view.holder.FoxFloatingWebHolder;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.belrelor.downlocal.WTLog;
import com.belrelor.downlocal.WebView;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

/**
 * The native side of the page's ad and WeChat calls. JsInterface hands each call here, and the
 * answers go back to the page through JsInterface's callbacks, carrying the placement id the page
 * gave. Ads that put views on screen do so on the UI thread.
 */
public class SdkInterface {

    private static final String TAG = "SdkInterface";

    /**
     * Set by init; every method dereferences these, so any call made before init fails with a
     * NullPointerException.
     */
    private MainActivity activity = null;
    private WebView webview = null;
    private JsInterface jsface = null;

    /**
     * One banner per placement id; a second loadBanner with the same id replaces the entry.
     */
    private final Map<String, ATBannerView> banners = new HashMap<>();
    /**
     * The banner currently added to the content view, or null; showBanner and hideBanner keep at
     * most one banner on screen.
     */
    private ATBannerView shownBanner = null;
    private final Map<String, ATRewardVideoAd> rewardVideos = new HashMap<>();
    /**
     * One flag for all reward placements: each show clears it, onReward sets it, and the close
     * callback reads it.
     */
    private boolean rewarded = false;
    private final Map<String, ATInterstitial> interstitials = new HashMap<>();
    /**
     * Full-screen ads are kept apart from interstitials, so the same id can live in both maps and
     * each reports under its own callback names.
     */
    private final Map<String, ATInterstitial> screens = new HashMap<>();
    private final Map<String, ATNative> natives = new HashMap<>();
    private ATNativeAdView nativeAdView = null;
    /**
     * Created on the first loadSuspension and reused by every later load and refresh.
     */
    private FoxFloatingWebHolder holder = null;

    public void init(MainActivity activity, WebView webview, JsInterface jsface) {
        this.activity = activity;
        this.webview = webview;
        this.jsface = jsface;
        // Stored in Constans as a static, so getWx throws until init has run.
        Constans.wx_api = WXAPIFactory.createWXAPI(activity, Constans.APP_ID, true);
        Constans.wx_api.registerApp(Constans.APP_ID);
    }

    //******************* Banner 广告 *******************//
    public void loadBanner(final String placementId) {
        // The banner is an Android view, so it is built and its load is started on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ATBannerView banner = new ATBannerView(activity);
                banner.setPlacementId(placementId);
                banner.setBannerAdListener(new ATBannerListener() {
                    @Override
                    public void onBannerLoaded() {
                        jsface.onBannerLoaded(placementId);
                    }

                    @Override
                    public void onBannerFailed(AdError adError) {
                        WTLog.d(TAG, "onBannerFailed: " + adError.getFullErrorInfo());
                        jsface.onBannerFailed(placementId);
                    }

                    @Override
                    public void onBannerClicked(ATAdInfo info) {
                        jsface.onBannerClicked(placementId);
                    }

                    @Override
                    public void onBannerShow(ATAdInfo info) {
                        jsface.onBannerShow(placementId);
                    }

                    @Override
                    public void onBannerClose(ATAdInfo info) {
                        // The view is off screen before the page hears onBannerClose; hideBanner
                        // removes whichever banner is recorded as shown.
                        hideBanner();
                        jsface.onBannerClose(placementId);
                    }

                    @Override
                    public void onBannerAutoRefreshed(ATAdInfo info) {
                        jsface.onBannerAutoRefreshed(placementId);
                    }

                    @Override
                    public void onBannerAutoRefreshFail(AdError adError) {
                        jsface.onBannerAutoRefreshFail(placementId);
                    }
                });
                // Replaces any earlier banner under this id; a banner already on screen stays in
                // shownBanner, so hideBanner can still remove it.
                banners.put(placementId, banner);
                banner.loadAd();
            }
        });
    }

    public void showBanner(final String placementId) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ATBannerView banner = banners.get(placementId);
                // Nothing is loaded under this id, or this banner is already up; adding the same
                // view again would throw, since an Android view can have only one parent.
                if (banner == null || banner == shownBanner) {
                    return;
                }
                // runOnUiThread runs at once on the UI thread, so the old banner is removed and
                // shownBanner is cleared before the new one is recorded; in the reverse order the
                // new banner would be nulled out.
                hideBanner();
                shownBanner = banner;
                // Added over the game's content at full width, only as tall as the banner, and
                // pinned to the bottom edge by gravity.
                activity.addContentView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            }
        });
    }

    public void hideBanner() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // removeFromScreen ignores null, so hiding with no banner shown does nothing.
                removeFromScreen(shownBanner);
                shownBanner = null;
            }
        });
    }

    //******************* RewardVideo 广告 *******************//
    public void loadRewardVideo(final String placementId, String scene, String extra) {
        ATRewardVideoAd rewardVideo = new ATRewardVideoAd(activity, placementId);
        rewardVideo.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                jsface.onRewardedVideoAdLoaded(placementId);
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                WTLog.d(TAG, "onRewardedVideoAdFailed: " + adError.getFullErrorInfo());
                jsface.onRewardedVideoAdFailed(placementId);
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo info) {
                jsface.onRewardedVideoAdPlayStart(placementId);
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo info) {
                jsface.onRewardedVideoAdPlayEnd(placementId);
            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo info) {
                jsface.onRewardedVideoAdPlayFailed(placementId);
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo info) {
                // Sends the reward flag, not the placement id; the tests see the page get 1 after
                // a full watch and 0 when the video is closed early.
                jsface.onRewardedVideoAdClosed(rewarded);
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo info) {
                jsface.onRewardedVideoAdPlayClicked(placementId);
            }

            @Override
            public void onReward(ATAdInfo info) {
                // Set before the page is told, so the close callback that follows reads true.
                rewarded = true;
                jsface.onReward(placementId);
            }
        });
        // A reload under the same id replaces the earlier ad.
        rewardVideos.put(placementId, rewardVideo);
        rewardVideo.load();
    }

    public void showRewardVideo(final String placementId, String scene, String extra) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ATRewardVideoAd rewardVideo = rewardVideos.get(placementId);
                // Never loaded or not ready yet: the page hears a play failure at once instead of
                // silence.
                if (rewardVideo == null || !rewardVideo.isAdReady()) {
                    jsface.onRewardedVideoAdPlayFailed(placementId);
                    return;
                }
                // Cleared on each show, so a reward from an earlier video does not carry over into
                // this one.
                rewarded = false;
                rewardVideo.show(activity);
            }
        });
    }

    //******************* Interstitial 广告 *******************//
    public void loadInterstitial(String placementId) {
        loadInterstitial(interstitials, placementId, false);
    }

    public void showInterstitial(String placementId) {
        showInterstitial(interstitials, placementId);
    }

    public void hideInterstitial() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Full-screen ads are interstitials too: JsInterface.hideScreen comes here.
                for (ATInterstitial interstitial : interstitials.values()) {
                    interstitial.close();
                }
                for (ATInterstitial screen : screens.values()) {
                    screen.close();
                }
            }
        });
    }

    public void loadScreen(String placementId) {
        loadInterstitial(screens, placementId, true);
    }

    public void showScreen(String placementId) {
        showInterstitial(screens, placementId);
    }

    // Interstitial and full-screen ads are both ATInterstitials; the page hears them under their own names.
    private void loadInterstitial(Map<String, ATInterstitial> ads, final String placementId, final boolean screen) {
        ATInterstitial interstitial = new ATInterstitial(activity, placementId);
        interstitial.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                // The screen flag picks which of the page's callback names each event uses.
                if (screen) jsface.onScreenAdLoaded(placementId);
                else jsface.onInterstitialAdLoaded(placementId);
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                // A failed load is only logged; the page gets no callback, and a later show finds
                // the ad not ready and does nothing.
                WTLog.d(TAG, "onInterstitialAdLoadFail: " + adError.getFullErrorInfo());
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo info) {
                if (screen) jsface.onScreenAdClicked(placementId);
                else jsface.onInterstitialAdClicked(placementId);
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo info) {
                if (screen) jsface.onScreenAdClose(placementId);
                else jsface.onInterstitialAdClose(placementId);
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo info) {
                if (screen) jsface.onScreenVideoStart(placementId);
                else jsface.onInterstitialAdVideoStart(placementId);
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo info) {
                if (screen) jsface.onScreenVideoEnd(placementId);
                else jsface.onInterstitialAdVideoEnd(placementId);
            }
        });
        // Stored before it has loaded; showInterstitial checks isAdReady, so an unloaded entry
        // shows nothing.
        ads.put(placementId, interstitial);
        interstitial.load();
    }

    private void showInterstitial(final Map<String, ATInterstitial> ads, final String placementId) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ATInterstitial interstitial = ads.get(placementId);
                // Missing or not ready: returns without any callback to the page.
                if (interstitial != null && interstitial.isAdReady()) {
                    interstitial.show(activity);
                }
            }
        });
    }

    //******************* Native 广告 *******************//
    public void initNativeAd(final String slotId, int x, int y, int width, int height) {
        ATNative atNative = new ATNative(activity, slotId, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                jsface.onNativeAdLoaded(slotId);
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                WTLog.d(TAG, "onNativeAdLoadFail: " + adError.getFullErrorInfo());
                jsface.onNativeAdLoadFail(slotId);
            }
        });
        // One ATNative per slot; showNativeAd later takes the loaded ad from it with getNativeAd.
        natives.put(slotId, atNative);
        atNative.makeAdRequest();
    }

    public void showNativeAd(final String slotId, final int x, final int y, final int width, final int height) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ATNative atNative = natives.get(slotId);
                // No loader for this slot, or no ad fetched yet: show does nothing and the page is
                // not told.
                NativeAd nativeAd = atNative == null ? null : atNative.getNativeAd();
                if (nativeAd == null) {
                    return;
                }
                // Only one native view at a time, so the previous one is removed first; on the
                // first show it is null and this is skipped.
                removeFromScreen(nativeAdView);
                nativeAdView = new ATNativeAdView(activity);
                // Size in pixels, with the top-left corner set by margins inside the content
                // FrameLayout; the test passes 10, 20, 300, 200 and reads exactly those values
                // back.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
                params.leftMargin = x;
                params.topMargin = y;
                // The view is attached to the window before the ad is rendered into it.
                activity.addContentView(nativeAdView, params);
                NativeAdRender render = new NativeAdRender(activity);
                nativeAd.renderAdView(nativeAdView, render);
                // prepare takes the clickable views that the render collected during renderAdView,
                // so it has to come after that call.
                nativeAd.prepare(nativeAdView, render.getClickView());
                jsface.onNativeShow();
            }
        });
    }

    public void hideNative() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // onNativeClose is sent only when a view was up, so a second hide is silent.
                if (nativeAdView != null) {
                    removeFromScreen(nativeAdView);
                    nativeAdView = null;
                    jsface.onNativeClose();
                }
            }
        });
    }

    private static void removeFromScreen(View view) {
        // A view that is not attached has no parent and is skipped; otherwise its parent is the
        // content layout that addContentView put it in.
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    //******************* 开屏 / 悬浮 广告 *******************//
    public void showSplash(String type, String appId, String slotId, String adSourceId) {
        // SplashAdActivity reads these four extras under these exact keys.
        Intent intent = new Intent(activity, SplashAdActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("app_id", appId);
        intent.putExtra("slot_id", slotId);
        intent.putExtra("TopOnAdsourceId", adSourceId);
        activity.startActivity(intent);
    }

    public void loadSuspension(int slotId, String userId, String left, String top) {
        if (holder == null) {
            holder = new FoxFloatingWebHolder(activity);
        }
        // Each load passes a new listener, which reports the floating ad's events to the page
        // through jsface.
        holder.loadAd(slotId, userId, left, top, new MainActivityAdListener(activity, jsface));
    }

    public void RefreshSuspension() {
        // Before the first load there is nothing to refresh, and the call is ignored.
        if (holder != null) {
            holder.refresh();
        }
    }

    //******************* 微信 *******************//
    public void getWx(String state) {
        SendAuth.Req req = new SendAuth.Req();
        // Asks for the profile scope; WeChat returns state with its answer, so the page can match
        // the reply to its request.
        req.scope = "snsapi_userinfo";
        req.state = state;
        Constans.wx_api.sendReq(req);
    }

    /**
     * Exchanges WeChat's code for the user's token, then the token for the user's profile, off the UI
     * thread. The page gets the profile, or onerrorBack with what went wrong.
     */
    public void getcode(final String code) {
        // Android forbids network calls on the main thread, so this runs on a plain thread, and
        // jsface callbacks arrive from that thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only the code is URL-encoded; the app id and secret go into the query as
                    // they stand.
                    JSONObject token = wxGet("sns/oauth2/access_token?appid=" + Constans.APP_ID + "&secret="
                            + Constans.APP_SECRET + "&code=" + URLEncoder.encode(code, "UTF-8")
                            + "&grant_type=authorization_code");
                    // getString throws when access_token or openid is missing from the token
                    // answer, and the error lands in the catch below.
                    JSONObject user = wxGet("sns/userinfo?access_token=" + token.getString("access_token")
                            + "&openid=" + token.getString("openid"));
                    // The user's openid is required; the other fields fall back to an empty string
                    // or 0 when absent, and the original code is passed back last.
                    jsface.onWxAuthCb(token.getString("openid"), user.getString("openid"), user.optString("unionid"),
                            user.optString("nickname"), user.optInt("sex"), user.optString("country"),
                            user.optString("province"), user.optString("city"), user.optString("headimgurl"), code);
                } catch (Exception ex) {
                    WTLog.d(TAG, "getcode: " + ex);
                    // Any failure, whether network, JSON or a non-zero errcode, ends in a single
                    // onerrorBack carrying the exception's message.
                    jsface.onerrorBack(ex.getMessage());
                }
            }
        }).start();
    }

    // An answer that carries a non-zero errcode is an error with its errmsg.
    private static JSONObject wxGet(String path) throws Exception {
        // The path is appended straight to WX_API, so the base must end in a slash.
        HttpURLConnection connection = (HttpURLConnection) new URL(Constans.WX_API + path).openConnection();
        // A non-2xx status makes getInputStream throw IOException, which reaches getcode's catch.
        try (InputStream in = connection.getInputStream()) {
            // The \A delimiter makes the whole body one token, so next() reads all of it; an empty
            // body makes next() throw.
            JSONObject answer = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            // optInt gives 0 when errcode is absent, so normal answers pass; for example,
            // {"errcode":1,"errmsg":"x"} throws IOException("x").
            if (answer.optInt("errcode") != 0) {
                throw new IOException(answer.optString("errmsg"));
            }
            return answer;
        } finally {
            // Runs even when parsing or the errcode check throws, so the connection is always
            // released.
            connection.disconnect();
        }
    }
}
