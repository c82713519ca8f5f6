package com.bytedance.applog;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the analytics SDK's game event reporter (not served): each event is written with all
 * its values to the log under the tag "AppLog", as the analytics service would receive it.
 */
public class GameReportHelper {

    public static void onEventRegister(String method, boolean isSuccess) {
        report("register", "method", method, "is_success", isSuccess);
    }

    public static void onEventLogin(String method, boolean isSuccess) {
        report("log_in", "method", method, "is_success", isSuccess);
    }

    public static void onEventUpdateLevel(int level) {
        report("update_level", "level", level);
    }

    public static void onEventPurchase(String contentType, String contentName, String contentId, int contentNumber,
                                       String paymentChannel, String currency, boolean isSuccess, int currencyAmount) {
        report("purchase", "content_type", contentType, "content_name", contentName, "content_id", contentId,
                "content_num", contentNumber, "payment_channel", paymentChannel, "currency", currency,
                "is_success", isSuccess, "currency_amount", currencyAmount);
    }

    private static void report(String event, Object... namesAndValues) {
        Map<Object, Object> params = new LinkedHashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            params.put(namesAndValues[i], namesAndValues[i + 1]);
        }
        Log.i("AppLog", event + " " + params);
    }
}
