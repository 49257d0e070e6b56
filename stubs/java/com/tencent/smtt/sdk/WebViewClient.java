/* Stand-in for the X5 WebView SDK (com.tencent.smtt.sdk.WebViewClient). */
package com.tencent.smtt.sdk;

public class WebViewClient {
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
