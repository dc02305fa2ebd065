/*
 * Stand-in for the Tencent X5 browser SDK (com.tencent.smtt.sdk), written from this project's
 * callers: the X5-style chrome client; com.tencent.smtt.sdk.WebView forwards the system
 * WebView's page-load progress to it.
 */
package com.tencent.smtt.sdk;

public class WebChromeClient {
    public void onProgressChanged(WebView view, int newProgress) {
    }
}
