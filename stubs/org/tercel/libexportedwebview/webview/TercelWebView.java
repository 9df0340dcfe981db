package org.tercel.libexportedwebview.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Stands in for the vendor's exported WebView: a plain WebView whose own clients pass page events
 * to the browser callback (onPageLoading comes with each page start).
 */
public class TercelWebView extends WebView {
    private TercelWebViewClient callback;
    private final WebChromeClient chromeClient = new WebChromeClient();
    private final WebViewClient client = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (callback != null) {
                callback.onPageLoading(view, url);
                callback.onPageStarted(view, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (callback != null) callback.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int code, String description, String url) {
            if (callback != null) callback.onReceivedError(view, code, description, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return callback != null && callback.shouldOverrideUrlLoading(view, url);
        }
    };

    public TercelWebView(Context context) {
        super(context);
    }

    public TercelWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBrowserCallback(TercelWebViewClient callback) {
        this.callback = callback;
    }

    public WebViewClient getTercelWebViewCient() {
        return client;
    }

    public WebChromeClient getTercelWebChromeClient() {
        return chromeClient;
    }
}
