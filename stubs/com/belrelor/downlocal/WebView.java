package com.belrelor.downlocal;

import android.content.Context;

/** Stand-in for the game web view SDK's web view (not served): Android's web view. */
public class WebView extends android.webkit.WebView {

    public WebView(Context context) {
        super(context);
    }
}
