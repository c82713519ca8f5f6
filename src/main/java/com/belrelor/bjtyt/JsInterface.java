/*
 * Connects a game page shown in a WebView with native code, in both directions. The methods marked
 * @JavascriptInterface are called from page JavaScript. They either forward to the SdkInterface
 * held in sdkface (ads, splash, the getWx auth request, suspension) or send report events through
 * GameReportHelper. The plain public on* methods are called from native code and push results back
 * to the page by running evaluateJavascript with a javascript: call to a page function. init must
 * run first, because it sets the activity, webview and sdkface fields that most other methods
 * read. Each string spliced into those scripts goes through jsEscape, and each evaluateJavascript
 * call is posted through activity.runOnUiThread, since bridge calls arrive on a background thread
 * and WebView methods belong on the UI thread.
 */
package com.belrelor.bjtyt;

import android.os.Build;
import android.webkit.JavascriptInterface;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.IOaidObserver;
import com.belrelor.downlocal.WTLog;
import com.belrelor.downlocal.WebView;

import org.json.JSONObject;

public class JsInterface {

    private final String TAG = "JsInterface";

    private String userAccount = null;

    /**
     * Set by init. The callbacks check it together with activity and skip their work while either
     * is null, so a native callback that arrives before init is dropped without any error.
     */
    private  WebView webview = null;
    /**
     * Set by init. Several bridge methods, such as the tt*Report methods, Screen, two,
     * showSuspension and refreshSuspension, dereference it without a null check, so a page call
     * made before init throws NullPointerException on the bridge thread.
     */
    private MainActivity activity = null;
    /**
     * Target of every load, show and hide forwarder, which dereference it unchecked. Page calls
     * that reach those forwarders before init fail.
     */
    private SdkInterface sdkface = null;

    private IOaidObserver.Oaid appLogOaid;//开放匿名标识符
    /**
     * getMobileInfo fills these two fields on the bridge thread and reads them later in its
     * UI-thread runnable. They start as empty strings, so a lookup that never succeeds still sends
     * '' to the page.
     */
    private String imei = "";
    private String oaid = "";

    /**
     * Moves the report onto the UI thread. The event type, the channel string and the success flag
     * are all literals, so the page only triggers the report and supplies no data.
     */
    @JavascriptInterface
    public void  ttCreateReport() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //日志上传
                GameReportHelper.onEventRegister("wechat", true); //上报创建角色
                WTLog.d("JsInterface", "TtApk.showwww===" + ".ttCreateReport");
            }
        });
    }

    /**
     * Same pattern as ttCreateReport, but sends a login event built from fixed literals.
     */
    @JavascriptInterface
    public void  ttLoginReport() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //日志上传
                GameReportHelper.onEventLogin("wechat", true); //上报登录
                WTLog.d("JsInterface", "TtApk.showwww===" + ".ttLoginReport");
            }
        });
    }

    /**
     * level is declared final so the anonymous Runnable can capture it. It is passed on unchanged:
     * a page call ttUplvReport(12) reports level 12.
     */
    @JavascriptInterface
    public void  ttUplvReport(final int level) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //日志上传
                GameReportHelper.onEventUpdateLevel(level); //上报角色升级
                WTLog.d("JsInterface", "TtApk.showwww===" + ".ttUplvReport");
            }
        });
    }

    /**
     * Reports a purchase whose fields are all literals: type, name, id, count 1, channel, price
     * text, success true and amount 1. No value from the page reaches this event.
     */
    @JavascriptInterface
    public void  ttPayReport() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //日志上传
                GameReportHelper.onEventPurchase("gift", "flower",
                        "008", 1, "wechat", "¥1",
                        true, 1);
                WTLog.d("JsInterface", "TtApk.showwww===" + ".onEventPurchase");
            }
        });
    }

    /**
     * Stores the three collaborators without checking them. If activity or webview is null, every
     * guarded callback below turns into a no-op instead of failing.
     */
    public void init(MainActivity activity, WebView webview, SdkInterface sdkface){
        this.activity = activity;
        this.webview = webview;
        this.sdkface = sdkface;

        WTLog.d("JsInterface", "onLoginSuccess: Load成功=======");
    }

    //******************* Belrelor SDK 回调 *******************//
    public void onLoginSuccess(String appId, String channelId, String userId, String token) {
        WTLog.d("JsInterface", "onLoginSuccess: 登录成功");
        JSONObject object = new JSONObject();

        try {
            object.put("userId", userId);
            object.put("token", token);
            object.put("appId", appId);
            object.put("channelId", channelId);

            if (activity != null && this.webview != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        }
        catch (Exception ex)
        {
            WTLog.d("JsInterface", "登录错误-----------------------------------: "+ex.getMessage());
            ex.printStackTrace();
        }

    }

    public void onLogout(int code) {
        WTLog.d("JsInterface", "onLogout: 退出登录");
        if (activity != null &&  this.webview != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    public void onSwitchAccountSuccess(String appId, String channelId, String userId, String token) {
        WTLog.d("JsInterface", "onSwitchAccountSuccess: 切换账号成功");
        JSONObject object = new JSONObject();
        try {
            object.put("userId", userId);
            object.put("token", token);
            object.put("appId", appId);
            object.put("channelId", channelId);
            if (activity != null && this.webview != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        }
        catch (Exception ex)
        {
            WTLog.d("JsInterface", "切换账号错误-----------------------------------: "+ex.getMessage());
            ex.printStackTrace();
        }
    }

    public void onSwitchAccountFailed(String msg) {
        WTLog.d("JsInterface", "onSwitchAccountFailed: 切换账号失败");
        if (activity != null && this.webview != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

    }

    public void onSwitchAccountCancel() {
        WTLog.d("JsInterface", "onSwitchAccountCancel: 取消切换账号");
        if (activity != null && this.webview != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    public  void onPaySuccess(String orderId) {
        WTLog.d("JsInterface", "onPaySuccess: 支付成功");
        if (activity != null &&  this.webview != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    public  void onPayFailed(String orderId) {
        WTLog.d("JsInterface", "onPayFailed: 支付失败");
        if (activity != null &&  this.webview != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    public  void onPayCancel(String code) {
        WTLog.d("JsInterface", "onPayCancel: 支付取消");
        if (activity != null &&  this.webview != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    /**
     * Calls activity.endGame directly, not through runOnUiThread, so it runs on whichever thread
     * native code calls it from. Before init it does nothing.
     */
    public void onBackPressed() {
        WTLog.d("JsInterface", "onBackPressed: 底部返回按钮");
        if (activity != null && this.webview != null) {
            activity.endGame();
        }
    }

    public void onStart() {
        WTLog.d("JsInterface", "onStart: ");
        if (activity != null &&  this.webview != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    public void onRestart() {
        WTLog.d("JsInterface", "onRestart: ");
        if (activity != null && this.webview != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    public void onPause() {
        WTLog.d("JsInterface", "onPause: ");
        if (activity != null && this.webview != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    public void onResume() {
        WTLog.d("JsInterface", "onResume: ");
        if (activity != null && this.webview != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }
    //******************* Belrelor SDK 回调 *******************//


    //******************* Banner 广告 *******************//
    @JavascriptInterface
    public void loadBanner(String placementId) {
        // Passes the page's placement id to sdkface unchanged. Among the onBanner* methods below,
        // only onBannerLoaded and onBannerClose call back into the page.
        sdkface.loadBanner(placementId);
    }

    @JavascriptInterface
    public void showBanner(String placementId) {
        sdkface.showBanner(placementId);
    }

    @JavascriptInterface
    public void hideBanner() { sdkface.hideBanner(); }

    /**
     * Example: for placementId p'1 the script becomes javascript:onBannerLoaded('p\'1'). jsEscape
     * escapes the quote, so the id cannot end the string literal early.
     */
    public void onBannerLoaded(final String placementId) {
        if (activity != null && this.webview != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webview.evaluateJavascript("javascript:onBannerLoaded('" + jsEscape(placementId) + "')", null);
                }
            });
        }
    }

    public void onBannerFailed(final String placementId) {
        if (activity != null && this.webview != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    public void onBannerClicked(final String placementId) {
        if (activity != null && this.webview != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    public void onBannerShow(final String placementId) {
        if (activity != null && this.webview != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    /**
     * Sends the same escaped id back, to the page function onBannerClose.
     */
    public void onBannerClose(final String placementId) {
        if (activity != null && this.webview != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webview.evaluateJavascript("javascript:onBannerClose('" + jsEscape(placementId) + "')", null);
                }
            });
        }
    }

    public void onBannerAutoRefreshed(final String placementId) {
        if (activity != null && this.webview != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    public void onBannerAutoRefreshFail(final String placementId) {
        if (activity != null && this.webview != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    //******************* RewardVideo 广告 *******************//
    @JavascriptInterface
    public void loadRewardVideo(String placementId, String scene, String extra) {
        // The placement id, scene and extra strings are passed to the SDK in this order and
        // unchanged. No checks are made here for null or empty values.
        sdkface.loadRewardVideo(placementId, scene, extra);
    }

    @JavascriptInterface
    public void showRewardVideo(String placementId, String scene, String extra) {
        // Same argument order as loadRewardVideo. The show call goes out on the bridge thread and
        // is not moved to the UI thread.
        sdkface.showRewardVideo(placementId, scene, extra);
    }

    /**
     * This method is also annotated for the bridge, so page JavaScript can call it as well as
     * native code. Either way it calls the page's onRewardedVideoAdLoaded with the escaped id.
     */
    @JavascriptInterface
    public void onRewardedVideoAdLoaded(final String placementId) {
        if (activity != null && this.webview != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webview.evaluateJavascript("javascript:onRewardedVideoAdLoaded('" + jsEscape(placementId) + "')", null);
                }
            });
        }
    }

    @JavascriptInterface
    public void onRewardedVideoAdFailed(final String placementId) {
        // Same shape as onRewardedVideoAdLoaded. Only the page function name differs.
        if (activity != null && this.webview != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webview.evaluateJavascript("javascript:onRewardedVideoAdFailed('" + jsEscape(placementId) + "')", null);
                }
            });
        }
    }

    @JavascriptInterface
    public void onRewardedVideoAdPlayStart(final String placementId) {
        if (activity != null && this.webview != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    @JavascriptInterface
    public void onRewardedVideoAdPlayEnd(final String placementId) {
        // Runs the page's onRewardedVideoAdPlayEnd with the escaped id, again only after the
        // activity and webview null check.
        if (activity != null && this.webview != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webview.evaluateJavascript("javascript:onRewardedVideoAdPlayEnd('" + jsEscape(placementId) + "')", null);
                }
            });
        }
    }

    @JavascriptInterface
    public void onRewardedVideoAdPlayFailed(final String placementId) {
        // Same shape, but targets onRewardedVideoAdPlayFailed.
        if (activity != null && this.webview != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webview.evaluateJavascript("javascript:onRewardedVideoAdPlayFailed('" + jsEscape(placementId) + "')", null);
                }
            });
        }
    }


    /**
     * videoFull is a boxed Boolean. A null value throws NullPointerException when unboxed in the
     * if on the UI thread, not in this method.
     */
    @JavascriptInterface
    public void onRewardedVideoAdClosed(final Boolean videoFull) {
        if (activity != null && this.webview != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The page receives the string '1' for true and '0' for false, not a
                    // JavaScript boolean, so page code must compare against the strings.
                    if (videoFull)
                        webview.evaluateJavascript("javascript:onRewardedVideoAdClosed('1')", null);
                    else
                        webview.evaluateJavascript("javascript:onRewardedVideoAdClosed('0')", null);
                }
            });
        }
    }

    @JavascriptInterface
    public void onRewardedVideoAdPlayClicked(final String placementId) {
        if (activity != null && this.webview != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    @JavascriptInterface
    public void onReward(final String placementId) {
        if (activity != null && this.webview != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    //******************* Interstitial 广告 *******************//
    @JavascriptInterface
    public void loadInterstitial(String placementId)
    {
        // Forwards the placement id unchanged. The load and close results come back through
        // onInterstitialAdLoaded and onInterstitialAdClose.
        sdkface.loadInterstitial(placementId);
    }

    @JavascriptInterface
    public void showInterstitial(String placementId)
    {
        // The show call goes straight to sdkface on the bridge thread. This class does not post it
        // to the UI thread.
        sdkface.showInterstitial(placementId);
    }

    /**
     * Calls the page's onInterstitialAdClose with the escaped id, after the same null guard as the
     * other callbacks.
     */
    public void onInterstitialAdClose(final String placementId) {
        if (activity != null && this.webview != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webview.evaluateJavascript("javascript:onInterstitialAdClose('" + jsEscape(placementId) + "')", null);
                }
            });
        }
    }

    public void onInterstitialAdVideoStart(final String placementId) {
    }

    public void onInterstitialAdVideoEnd(final String placementId) {
    }

    /**
     * Calls the page's onInterstitialAdLoaded with the escaped id.
     */
    public void onInterstitialAdLoaded(final String placementId) {
        if (activity != null && this.webview != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webview.evaluateJavascript("javascript:onInterstitialAdLoaded('" + jsEscape(placementId) + "')", null);
                }
            });
        }

    }

    public void onInterstitialAdClicked(final String placementId) {
    }

    @JavascriptInterface
    public void hideInterstitial() {
        // Forwards to sdkface on the bridge thread, with no arguments.
        sdkface.hideInterstitial();
    }

    @JavascriptInterface
    public void  Screen()
    {
        // Calls activity.one() on the bridge thread, with neither a UI-thread post nor a null
        // check.
        activity.one();
    }

    @JavascriptInterface
    public void  two()
    {
        // Same as Screen, but calls activity.two().
        activity.two();
    }

    @JavascriptInterface
    public void loadScreenstitial(String placementId)
    {
        // The page-facing name loadScreenstitial maps to sdkface.loadScreen. Renaming the Java
        // method changes the name the page must call.
        sdkface.loadScreen(placementId);
    }

    @JavascriptInterface
    public void showScreenstitial(String placementId)
    {
        // Maps showScreenstitial to sdkface.showScreen, passing the id unchanged.
        sdkface.showScreen(placementId);
    }

    public void onScreenVideoStart(final String placementId) {
    }

    public void onScreenVideoEnd(final String placementId) {
    }

    /**
     * The page function is onScreenstitialAdClose, not onScreenAdClose. The name is resolved only
     * when the script runs in the page, so a mismatch fails silently.
     */
    public void onScreenAdClose(final String placementId) {
        if (activity != null && this.webview != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webview.evaluateJavascript("javascript:onScreenstitialAdClose('" + jsEscape(placementId) + "')", null);
                }
            });
        }
    }

    /**
     * Calls the page function onScreenstitialAdLoaded, whose name differs from this method's,
     * passing the escaped id.
     */
    public void onScreenAdLoaded(final String placementId) {
        if (activity != null && this.webview != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webview.evaluateJavascript("javascript:onScreenstitialAdLoaded('" + jsEscape(placementId) + "')", null);
                }
            });
        }
    }

    public void onScreenAdClicked(final String placementId) {
    }

    @JavascriptInterface
    public void hideScreen() {
        sdkface.hideInterstitial();
    }


    public void onAdActivityClose() {
    }

    public void onAdMessage() {
    }

    @JavascriptInterface
    public void loadNative(String slotId, int x, int y, int width, int height) {
        // The position and size are passed in the order x, y, width, height, with no conversion or
        // clamping. For example, ("s1", 0, 100, 320, 50) reaches initNativeAd as exactly those
        // five values.
        sdkface.initNativeAd(slotId, x, y, width, height);
    }

    @JavascriptInterface
    public void showNative(String slotId, int x, int y, int width, int height) {
        // Same five values, this time to showNativeAd. The page's loadNative and showNative names
        // map to differently named SDK methods.
        sdkface.showNativeAd(slotId, x, y, width, height);
    }

    /**
     * slotId is not included in the script. The page's onNativeLoaded is called with no arguments,
     * so the page cannot tell which slot loaded.
     */
    public void onNativeAdLoaded(final String slotId) {
        if (activity != null && this.webview != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webview.evaluateJavascript("javascript:onNativeLoaded()", null);
                }
            });
        }
    }

    /**
     * Like onNativeAdLoaded, this calls onNativeLoadFail with no arguments.
     */
    public void onNativeAdLoadFail(final String slotId) {
        if (activity != null && this.webview != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webview.evaluateJavascript("javascript:onNativeLoadFail()", null);
                }
            });
        }
    }

    /**
     * Calls the page's onNativeShow with no arguments, after the usual guard.
     */
    public void onNativeShow() {
        if (activity != null && this.webview != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webview.evaluateJavascript("javascript:onNativeShow()", null);
                }
            });
        }
    }

    @JavascriptInterface
    public void hideNative() {
        // Forwards to sdkface with no arguments.
        sdkface.hideNative();
    }

    /**
     * Calls the page's onNativeClose with no arguments.
     */
    public void onNativeClose() {
        if (activity != null && this.webview != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webview.evaluateJavascript("javascript:onNativeClose()", null);
                }
            });
        }
    }

    //******************* 微信 *******************//
    @JavascriptInterface
    public void getWtWxAuth(String state) {
        // Passes the page's state string to sdkface.getWx unchanged. The native callback that
        // calls the page back is onWxAuthCb.
        sdkface.getWx(state);
    }

    /**
     * The page function takes 13 arguments in this order: appOpenId, openId, unionid, nickname,
     * sex, country, province, city, headimgurl, then model, Build.ID, manufacturer and the
     * PhoneInfo value. sex is the only one spliced without quotes, so the page sees the number 1,
     * not '1'.
     */
    public void onWxAuthCb(final String appOpenId, final String openId, final String unionid, final String nickname, final int sex, final String country, final String province, final String city, final String headimgurl, final String extra) {
        if (activity != null && this.webview != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //机型		版本号		生产厂家		手机号
                    String model = Build.MODEL;
                    // The Build fields are read inside the runnable, so they are collected on the
                    // UI thread when the callback is delivered.
                    String id = Build.ID;
                    String manufacturer = Build.MANUFACTURER;
                    // A new PhoneInfo is built from activity on every callback. Its result is
                    // escaped like the other strings.
                    String deviceId = new PhoneInfo(activity).getNativePhoneNumber();
                    webview.evaluateJavascript("javascript:onWxAuthCb('" + jsEscape(appOpenId) + "','" + jsEscape(openId) + "','" + jsEscape(unionid) + "','" + jsEscape(nickname) + "'," + sex + ",'" + jsEscape(country) + "','" + jsEscape(province) + "','" + jsEscape(city) + "','"+jsEscape(headimgurl)+"','"+jsEscape(model)+"','"+jsEscape(id)+"','"+jsEscape(manufacturer)+"','"+jsEscape(deviceId)+"')", null);
                }
            });
        }
    }

    // 转义后可安全放入单引号包裹的 JS 字符串，null 仍输出为 "null"
    private static String jsEscape(String value) {
        // Backslashes must be doubled first. For a'b\c this gives a'b\\c and then a\'b\\c. With
        // the steps reversed, the backslash added before the quote would be doubled as well,
        // giving a\\'b\\c, and the quote would end the literal. U+2028 and U+2029 are escaped
        // because older JavaScript engines treat them as line terminators inside string literals.
        return String.valueOf(value)
                .replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
    }

    @JavascriptInterface
    public void pay(String productId, String orderId)
    {
    }

    @JavascriptInterface
    public void reportLoginData(String loginData)
    {
    }

    @JavascriptInterface
    public void showSplash(String type, String appId , String slotId , String adSourceId)
    {
        // The four strings go to sdkface.showSplash in this order and unchanged, on the bridge
        // thread.
        sdkface.showSplash(type,appId,slotId,adSourceId);
    }

    @JavascriptInterface
    public void setAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    @JavascriptInterface
    public void  exit() {
        WTLog.d("JsInterface", "exit: 退出接口");
    }

    @JavascriptInterface
    public void  login() {
        WTLog.d("JsInterface", "login: 登录接口");
    }

    @JavascriptInterface
    public void  logout() {
        WTLog.d("JsInterface", "logout: 登出接口");
    }

    @JavascriptInterface
    public void  reportRoleData(String roleData) {
        WTLog.d("JsInterface", "reportRoleData: 上报角色数据");
    }

    @JavascriptInterface
    public void  reportNewRoleData(String roleData) {
        WTLog.d("JsInterface", "reportNewRoleData: 上报创建角色");
    }

    @JavascriptInterface
    public void  reportRoleLvUpData(String roleData) {
        WTLog.d("JsInterface", "reportRoleLvUpData: 上报角色升级");
    }
    @JavascriptInterface
    public String  checkAccount(String userId) {
        return "true";
    }


    /**
     * Sends data to the page's onerrorBack as one escaped string. Double quotes and other
     * characters outside jsEscape's set need no escaping inside the single-quoted literal.
     */
    public void onerrorBack(final String data) {
        if (activity != null &&  this.webview != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webview.evaluateJavascript("javascript:onerrorBack('" + jsEscape(data) + "')", null);
                }
            });
        }
    }

    private void setOaid(){
        AppLog.setOaidObserver(new IOaidObserver() {
            @Override
            public void onOaidLoaded(IOaidObserver.Oaid oaid) {
                // Use the Oaid id
                appLogOaid = oaid;
            }
        });
    }

    /**
     * Runs on the bridge thread. It starts the MdidSdkHelper lookup, reads the IMEI, then posts
     * one onMobileCb call with both values. The oaid that is sent is whatever OnIdsAvalid has
     * stored by the time the runnable runs. If that callback has not fired yet, the previous value
     * goes out instead (initially ''), and a later call sends the newer one, because the field
     * keeps it.
     */
    @JavascriptInterface
    public void getMobileInfo() {

        //Oaid
        try {
            MdidSdkHelper.InitSdk(activity,true,new MiitHelper(new MiitHelper.AppIdsUpdater(){
                @Override
                public void OnIdsAvalid(String iIds){
                    oaid = iIds;
                }
            }));
        }catch (Exception ex){
            // When starting the SDK throws, the page still gets onMobileCb, just with an empty
            // oaid.
            oaid = "";
        }
        // Turns a null stored before this point into an empty string. A value the callback stores
        // after this check is not normalized here.
        if (oaid == null)
            oaid = "";

        try{
            // MobileInfoUtil.getIMEI may throw or return null. Both cases end as ''.
            imei = MobileInfoUtil.getIMEI(activity);
        }catch (Exception ex){
            imei = "";
        }
        if (imei == null)
            imei = "";

        if (activity != null &&  this.webview != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Both values are escaped, and the IMEI is always the first argument, followed
                    // by the oaid.
                    webview.evaluateJavascript("javascript:onMobileCb('" + jsEscape(imei) + "','" + jsEscape(oaid) + "')", null);
                }
            });
        }
    }

    /**
     * slotId and the position strings go to the SDK as given. Only the SDK call is moved to the
     * UI thread.
     */
    @JavascriptInterface
    public void  showSuspension(final int slotId,final String userId, final String left,final String top) {

        // activity is used without a check here, so init must already have run. The integer slot
        // id and the three strings are captured as final values for the runnable.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdkface.loadSuspension(slotId,userId,left,top);
            }
        });
    }

    @JavascriptInterface
    public void  refreshSuspension() {
        // Only the SDK refresh call is posted to the UI thread. Like showSuspension, it needs init
        // to have run first.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdkface.RefreshSuspension();
            }
        });
    }

    /**
     * The suspension-ad callbacks map to page functions prefixed onSus. This one and the next two
     * always pass the literal '1', so the page gets the event but no detail.
     */
    public void onAdClick() {
        if (activity != null &&  this.webview != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webview.evaluateJavascript("javascript:onSusAdClick('1')", null);
                }
            });
        }
    }

    /**
     * Calls the page's onSusAdClose with the literal '1'.
     */
    public void onCloseClick() {
        if (activity != null &&  this.webview != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webview.evaluateJavascript("javascript:onSusAdClose('1')", null);
                }
            });
        }
    }

    /**
     * Calls the page's onSusLoadSuccess with the literal '1'.
     */
    public void onLoadSuccess() {
        if (activity != null &&  this.webview != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webview.evaluateJavascript("javascript:onSusLoadSuccess('1')", null);
                }
            });
        }
    }

    /**
     * code is an int and needs no escaping, but it is wrapped in quotes, so it arrives as a
     * string. For example, code 3 with msg no fill gives onSusLoadFailed('3','no fill').
     */
    public void onLoadFailed(final int code,final String msg) {
        if (activity != null &&  this.webview != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webview.evaluateJavascript("javascript:onSusLoadFailed('"+code+"','"+jsEscape(msg)+"')", null);
                }
            });
        }
    }
}
