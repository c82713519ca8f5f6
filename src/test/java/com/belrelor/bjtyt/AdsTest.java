/*
 * Drives each ad kind end to end through the page bridge the app registers. A test launches the
 * app, calls the bridge as the page would, then uses page() to drain the main looper and read the
 * last script sent to the page, and checks the views added over the game. top() reads the newest
 * child of the content view, which is where addContentView puts ad views, and tap() presses a
 * control inside an ad view.
 */
package com.belrelor.bjtyt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.banner.api.ATBannerView;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.anythink.rewardvideo.api.ATRewardVideoAd;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class AdsTest extends AppHost {

    /** The view last put over the game. */
    private ViewGroup top() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // addContentView appends, so the last child is the newest view; with no ad up, it is the
        // game's own view.
        return (ViewGroup) content.getChildAt(content.getChildCount() - 1);
    }

    /** Taps an ad placeholder: its shape (0) or its close control (1). */
    private static void tap(ViewGroup ad, int control) {
        ad.getChildAt(control).performClick();
    }

    @Test
    public void bannerLoadsShowsAtTheBottomHidesAndCloses() throws Exception {
        JsInterface quick = launch(true);
        quick.loadBanner("b1");
        // The load callback is posted to the main thread; page() idles the looper before it reads
        // the script.
        assertEquals("javascript:onBannerLoaded('b1')", page());
        quick.showBanner("b1");
        ViewGroup banner = top();
        assertTrue(banner instanceof ATBannerView);
        // Banners are placed by gravity, not by margins.
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        quick.hideBanner();
        // hideBanner detached the view, so it has no parent.
        assertNull(banner.getParent());

        quick.showBanner("b1");
        // The banner's first child is the ad placeholder; pressing its close control fires
        // onBannerClose, which hides the banner before it notifies the page.
        tap((ViewGroup) banner.getChildAt(0), 1);
        assertEquals("javascript:onBannerClose('b1')", page());
        assertNull(banner.getParent());
    }

    @Test
    public void rewardVideoWatchedToItsEndRewardsAndSkippedDoesNot() throws Exception {
        JsInterface quick = launch(true);
        quick.loadRewardVideo("r1", "scene", "");
        assertEquals("javascript:onRewardedVideoAdLoaded('r1')", page());
        quick.showRewardVideo("r1", "scene", "");
        // Lets playback run its full length, so onReward fires before the close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ATRewardVideoAd.PLAY_MILLIS));
        assertEquals("javascript:onRewardedVideoAdPlayEnd('r1')", page());
        tap(top(), 1);
        // The close reports the reward flag, which is set here.
        assertEquals("javascript:onRewardedVideoAdClosed('1')", page());

        quick.loadRewardVideo("r1", "scene", "");
        // Drains the loaded callback, so the next page() read is the close.
        page();
        quick.showRewardVideo("r1", "scene", "");
        // Closed at once, before playback ends, so no reward is given.
        tap(top(), 1);
        assertEquals("javascript:onRewardedVideoAdClosed('0')", page());
    }

    @Test
    public void interstitialCoversTheGameUntilHidden() throws Exception {
        JsInterface quick = launch(true);
        quick.loadInterstitial("i1");
        assertEquals("javascript:onInterstitialAdLoaded('i1')", page());
        // The game's view is on top before the ad is shown.
        ViewGroup game = top();
        quick.showInterstitial("i1");
        assertTrue(top() != game);
        quick.hideInterstitial();
        assertEquals("javascript:onInterstitialAdClose('i1')", page());
        // Closing the ad took its view away, and the game is on top again.
        assertSame(game, top());
    }

    @Test
    public void fullScreenAdCoversTheGameUntilHidden() throws Exception {
        JsInterface quick = launch(true);
        // The page's full-screen calls go through the screens map and come back under the page's
        // own callback names.
        quick.loadScreenstitial("s1");
        assertEquals("javascript:onScreenstitialAdLoaded('s1')", page());
        ViewGroup game = top();
        quick.showScreenstitial("s1");
        assertTrue(top() != game);
        // hideScreen ends in the same close-everything path as hideInterstitial.
        quick.hideScreen();
        assertEquals("javascript:onScreenstitialAdClose('s1')", page());
        assertSame(game, top());
    }

    @Test
    public void nativeAdIsDrawnWhereThePageSaysAndHidden() throws Exception {
        JsInterface quick = launch(true);
        quick.loadNative("n1", 10, 20, 300, 200);
        // The loaded script the page gets carries no slot id.
        assertEquals("javascript:onNativeLoaded()", page());
        quick.showNative("n1", 10, 20, 300, 200);
        assertEquals("javascript:onNativeShow()", page());
        ViewGroup ad = top();
        assertTrue(ad instanceof ATNativeAdView);
        FrameLayout.LayoutParams place = (FrameLayout.LayoutParams) ad.getLayoutParams();
        // The margins give the position and the layout gives the size, exactly as the page passed
        // them.
        assertEquals("10,20,300,200", place.leftMargin + "," + place.topMargin + "," + place.width + "," + place.height);
        // The title is rendered from the ad loaded under n1.
        assertEquals("AD n1", ((TextView) ad.findViewById(R.id.native_ad_title)).getText().toString());
        quick.hideNative();
        assertEquals("javascript:onNativeClose()", page());
        assertNull(ad.getParent());
    }

    @Test
    public void splashStartsWithThePageExtrasCountsDownAndFinishes() throws Exception {
        launch(true).showSplash("kuaishou", "app1", "slot1", "source1");
        // The splash is started by intent, so the test takes it from the queue of started
        // activities and builds it itself.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashAdActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("kuaishou app1 slot1 source1", intent.getStringExtra("type") + " " + intent.getStringExtra("app_id")
                + " " + intent.getStringExtra("slot_id") + " " + intent.getStringExtra("TopOnAdsourceId"));
        SplashAdActivity splash = Robolectric.buildActivity(SplashAdActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one ad view is placed in the container.
        assertEquals(1, ((ViewGroup) splash.findViewById(R.id.splash_ad_container)).getChildCount());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splash_ad_skip).getVisibility());
        // After five seconds of looper time, the countdown has finished the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void floatingAdLoadsAtItsPlaceReportsClicksAndABadSlotFails() throws Exception {
        JsInterface quick = launch(true);
        // Left and top arrive as strings; the view ends up with a left margin of 30.
        quick.showSuspension(7, "user1", "30", "40");
        assertEquals("javascript:onSusLoadSuccess('1')", page());
        ViewGroup ad = top();
        assertEquals(30, ((FrameLayout.LayoutParams) ad.getLayoutParams()).leftMargin);
        tap(ad, 0);
        assertEquals("javascript:onSusAdClick('1')", page());
        // A refresh reports load success again.
        quick.refreshSuspension();
        assertEquals("javascript:onSusLoadSuccess('1')", page());
        quick.showSuspension(0, "user1", "30", "40");
        // Slot 0 is refused, and the page gets the load failure with a code and a message.
        assertEquals("javascript:onSusLoadFailed('4001','invalid slot id 0')", page());
    }

    @Test
    public void showBeforeLoadPutsNothingOnScreen() throws Exception {
        JsInterface quick = launch(true);
        ViewGroup game = top();
        quick.showRewardVideo("r0", "", "");
        // Of the show-before-load calls, only the reward show sends anything to the page.
        assertEquals("javascript:onRewardedVideoAdPlayFailed('r0')", page());
        quick.showBanner("b0");
        quick.showInterstitial("i0");
        quick.showScreenstitial("s0");
        quick.showNative("n0", 0, 0, 100, 100);
        // The banner, interstitial, full-screen and native shows stay silent, so the last script
        // is still the reward failure and nothing covers the game.
        assertEquals("javascript:onRewardedVideoAdPlayFailed('r0')", page());
        assertSame(game, top());
    }

    @Test
    public void nativeRenderGivesAnExpressAdTheWholeAreaAndNoClickViews() {
        // Renders directly, with no activity and no ad load.
        NativeAdRender render = new NativeAdRender(app);
        View view = render.createView(app, 0);
        final View[] media = {new View(app)};
        CustomNativeAd express = new CustomNativeAd("e1") {
            @Override
            public boolean isNativeExpress() {
                return true;
            }

            @Override
            public View getAdMediaView(View parent, int width) {
                return media[0];
            }
        };
        // An express ad's media view fills the image area, and the text views are hidden.
        render.renderAdView(view, express);
        ViewGroup area = view.findViewById(R.id.native_ad_content_image_area);
        assertSame(media[0], area.getChildAt(0));
        assertEquals(View.GONE, view.findViewById(R.id.native_ad_title).getVisibility());
        // An express ad registers no click views.
        assertTrue(render.getClickView().isEmpty());

        media[0] = null;
        // A null media view leaves the area empty, which also clears what the first render put
        // there.
        render.renderAdView(view, express);
        assertEquals(0, area.getChildCount());
    }

    @Test
    public void splashOfAnUnknownTypeStillShows() {
        // Only the type extra is set; the other extras are absent.
        Intent intent = new Intent(app, SplashAdActivity.class).putExtra("type", "other");
        SplashAdActivity splash = Robolectric.buildActivity(SplashAdActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // An unknown type still puts one view in the container.
        assertEquals(1, ((ViewGroup) splash.findViewById(R.id.splash_ad_container)).getChildCount());
    }
}
