package org.tercel.libexportedwebview.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Stands in for the vendor browser's page callback: a WebViewClient told when a load begins. */
public class TercelWebViewClient extends WebViewClient {
    public void onPageLoading(WebView view, String url) {
    }
}
