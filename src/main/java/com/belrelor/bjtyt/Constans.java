/*
 * Holds the WeChat app credentials, the base address that SdkInterface appends API paths to, and
 * the one WeChat client that SdkInterface creates and other classes read.
 */
package com.belrelor.bjtyt;

import com.tencent.mm.opensdk.openapi.IWXAPI;

public class Constans {
    public static final String APP_ID = "YOUR_WX_APP_ID";
    public static final String APP_SECRET = "YOUR_WX_APP_SECRET";

    // Base address of WeChat's sign-in API; the tests and the start point it at the stand-in.
    public static String WX_API = "https://api.weixin.qq.com/";

    // Created and registered by SdkInterface.init; WXEntryActivity hands WeChat's answers to it.
    public static IWXAPI wx_api;
}
