/*
 * Drives WeChat sign-in end to end. The page's bridge call getWtWxAuth starts it, and a
 * WxSignInServer issues codes. answerFromWeChat delivers WeChat's SendAuth reply through the
 * OpenSDK channel to WXEntryActivity. The app's exchange then runs off the main thread and finally
 * writes a javascript: call into the page, which pageAwaiting polls for. Success yields onWxAuthCb
 * with profile and device fields, a cancel yields nothing, and a code the server never issued
 * yields onerrorBack.
 */
package com.belrelor.bjtyt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.belrelor.bjtyt.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import wxsignin.WxSignInServer;

public class WxLoginTest extends AppHost {

    private static WxSignInServer server;

    @Before
    public void signInServer() throws Exception {
        if (server == null) {
            server = new WxSignInServer(0);
        }
        Constans.WX_API = server.baseUrl();
    }

    /** WeChat's answer, delivered to the app's entry activity the way the WeChat app sends it. */
    private void answerFromWeChat(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        // "state1" matches the state each test passes to getWtWxAuth, so the reply pairs with that
        // request.
        resp.state = "state1";
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        // The OpenSDK entry side checks this token before it parses the response, so without it
        // the reply would not be treated as WeChat's.
        extras.putString("wx_token_key", ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.bundle = extras;
        // send issues an activity start. Robolectric records the intent instead of launching
        // anything, so the next line takes it and runs WXEntryActivity through create, start and
        // resume with that intent.
        MMessageActV2.send(app, args);
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }

    /** The page's script once it starts with prefix, waiting for the sign-in thread. */
    private String pageAwaiting(String prefix) throws InterruptedException {
        // Polls at most 250 times, 20 ms apart (about 5 s). On timeout it returns whatever page()
        // then holds, so a stall shows up as an assertion mismatch rather than a hang.
        for (int i = 0; i < 250 && (page() == null || !page().startsWith(prefix)); i++) {
            Thread.sleep(20);
        }
        return page();
    }

    @Test
    public void signInGivesThePageTheUsersProfile() throws Exception {
        // Fixes the phone number the app reads, so the callback's last field is known in advance.
        shadowOf(app.getSystemService(TelephonyManager.class)).setLine1Number("13800000000");
        launch(true).getWtWxAuth("state1");
        String code = server.issueCode("player1");
        answerFromWeChat(BaseResp.ErrCode.ERR_OK, code);
        // The expected values derive from the issued code: openid is "o_" plus the code, and the
        // third field and the head URL derive from that openid. For example, code "abc" gives
        // "o_abc", "u_o_abc" and baseUrl + "head/o_abc".
        String openid = "o_" + code;
        assertEquals("javascript:onWxAuthCb('" + openid + "','" + openid + "','u_" + openid + "','player1',0,'','','','"
                + server.baseUrl() + "head/" + openid + "','" + Build.MODEL + "','" + Build.ID + "','"
                + Build.MANUFACTURER + "','13800000000')", pageAwaiting("javascript:onWxAuthCb("));
    }

    @Test
    public void cancelledSignInTellsThePageNothing() throws Exception {
        launch(true).getWtWxAuth("state1");
        answerFromWeChat(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        // A cancel produces no call to wait for, so a fixed 300 ms pause gives any wrongly sent
        // call time to reach the page before page() is checked for null.
        Thread.sleep(300);
        assertNull(page());
    }

    @Test
    public void failedExchangeReachesOnerrorBack() throws Exception {
        launch(true).getWtWxAuth("state1");
        // "not-issued" was never handed out by the server, so the exchange fails and the page is
        // told the error text "invalid code".
        answerFromWeChat(BaseResp.ErrCode.ERR_OK, "not-issued");
        assertEquals("javascript:onerrorBack('invalid code')", pageAwaiting("javascript:onerrorBack("));
    }
}
