/*
 * Checks the device facts and small bridge calls the page can ask for: IMEI and OAID through
 * getMobileInfo, MiitHelper's support record in GameApplication, analytics events written to the
 * log, and the keep-screen-on and account calls. Each test launches the app through AppHost,
 * except the MiitHelper test, which calls the helper directly.
 */
package com.belrelor.bjtyt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.bun.miitmdid.core.JLibrary;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DeviceInfoTest extends AppHost {

    @Test
    public void mobileInfoGivesThePageTheImeiAndThisInstallsOaid() throws Exception {
        // The IMEI is set before launch, so the app reads this value.
        shadowOf(app.getSystemService(TelephonyManager.class)).setImei("860000000000001");
        JsInterface quick = launch(true);
        quick.getMobileInfo();
        String answer = page();
        // The IMEI comes first, then a 36-character id of lowercase hex digits and dashes.
        assertTrue(answer, answer.matches("javascript:onMobileCb\\('860000000000001','[0-9a-f-]{36}'\\)"));
        quick.getMobileInfo();
        // A second call gives the same answer, so the id is kept between calls.
        assertEquals(answer, page());
    }

    @Test
    public void withoutThePhonePermissionTheImeiIsEmpty() throws Exception {
        shadowOf(app.getSystemService(TelephonyManager.class)).setImei("860000000000001");
        launch(false).getMobileInfo();
        // Denying the permission empties only the IMEI; the id still follows it.
        assertTrue(page().startsWith("javascript:onMobileCb('','"));
    }

    @Test
    public void miitHelperRecordsTheFailureCodeBeforeInitAndSupportAfter() {
        // Before JLibrary.InitEntry the lookup fails, and GameApplication records the failure
        // together with its code.
        new MiitHelper(null).getDeviceIds(app);
        assertFalse(GameApplication.isSupportOaid);
        assertEquals(1008615, GameApplication.oaidErrorCode);
        JLibrary.InitEntry(app);
        new MiitHelper(null).getDeviceIds(app);
        // After init, the same call records support.
        assertTrue(GameApplication.isSupportOaid);
    }

    @Test
    public void reportsReachTheAnalyticsLogWithTheirValues() throws Exception {
        JsInterface quick = launch(true);
        quick.ttCreateReport();
        quick.ttLoginReport();
        quick.ttUplvReport(12);
        quick.ttPayReport();
        List<String> events = new ArrayList<>();
        // Reads every log line under the AppLog tag, in the order the lines were written.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AppLog")) {
            events.add(item.msg);
        }
        // One event per report, each with its fixed parameters; the level passed to ttUplvReport
        // appears as it was given.
        assertEquals(Arrays.asList("register {method=wechat, is_success=true}", "log_in {method=wechat, is_success=true}",
                "update_level {level=12}", "purchase {content_type=gift, content_name=flower, content_id=008, content_num=1,"
                        + " payment_channel=wechat, currency=¥1, is_success=true, currency_amount=1}"), events);
    }

    @Test
    public void smallBridgeCallsKeepTheScreenOnAndAnswerTheAccountCheck() throws Exception {
        JsInterface quick = launch(true);
        // Cleared first, so the assertion proves that Screen sets the flag.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        quick.Screen();
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        quick.setAccount("user1");
        // checkAccount answers with the string true for the account that was just set.
        assertEquals("true", quick.checkAccount("user1"));
    }
}
