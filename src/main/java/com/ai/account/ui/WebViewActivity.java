/*
 * Shows one web page in a WebView, taking the URL from the "load_url" intent extra, which
 * Companion.startActivity fills in. onCreate sets the layout, configures the WebView (JavaScript,
 * DOM storage, no cache, links kept in the view, page title copied to the action bar), wires the
 * back button and loads the URL if present. Views are fetched through getCachedView, whose map
 * holds them for the activity's lifetime. The back key walks the WebView history before leaving,
 * and onDestroy empties and destroys the WebView.
 */
package com.ai.account.ui;

import com.mellaria.xthgptcts.R;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;


import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class WebViewActivity extends AppCompatActivity {

    /**
     * Filled lazily by getCachedView; an id with no view is never stored, so it is searched again
     * on each call.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();
    private String initialUrl;

    // Looks up a view by id and caches it for later calls.
    public View getCachedView(int i) {
        Map<Integer, View> map = this.viewCache;
        View decoded = map.get(i);
        if (decoded == null) {
            decoded = findViewById(i);
            if (decoded != null) {
                map.put(i, decoded);
            } else {
                decoded = null;
            }
        }
        return decoded;
    }

    /**
     * Finishes the activity at once, unlike the back key, which first steps back through page
     * history.
     */
    private static final void onBackClicked(WebViewActivity activity, View view) {
        activity.finish();
    }

    private void loadPage(String url)
    {
        // Needs R.id.webView in the layout set in onCreate; otherwise the lookup gives null and
        // loadUrl throws.
        WebView webView = ((WebView) this.getCachedView(R.id.webView));
        webView.loadUrl(url);
    }

    private void bindBackButton()
    {
        ImageButton backButton = this.<ImageButton>findViewById(R.id.btnBack);
        backButton.setOnClickListener(v -> onBackClicked(WebViewActivity.this, v));
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebView webView = (WebView) this.getCachedView(R.id.webView);
        // Enable JavaScript interaction.
        WebSettings w = webView.getSettings();
        w.setJavaScriptEnabled(true);
        // Enable local storage functions.
        w.setDomStorageEnabled(true);
        w.setUseWideViewPort(true);
        w.setLoadWithOverviewMode(true);
        // Do not cache HTML content.
        w.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Loading the URL in the same view and returning true keeps link navigations inside this
        // WebView instead of passing them to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title)
            {
                super.onReceivedTitle(view, title);

                // The action bar can be null, in which case page titles are simply not shown.
                ActionBar supportActionBar = WebViewActivity.this.getSupportActionBar();
                if (supportActionBar != null) {
                    supportActionBar.setTitle(title);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);

        setContentView(R.layout.webview_actvity);

        Intent i = getIntent();
        // Null when the extra is missing; loadPage is then skipped and the WebView stays blank.
        initialUrl = i.getStringExtra("load_url");

        // Settings and clients are installed before the first load so they already apply to it.
        initWebView();

        bindBackButton();

        if (initialUrl != null) {
            loadPage(initialUrl);
        }
    }

    @Override
    protected void onDestroy()
    {
        WebView webView = (WebView) this.getCachedView(R.id.webView);
        // Replacing the page with an empty document and clearing history unloads the current
        // content before destroy; super.onDestroy runs last so the view is still intact here.
        webView.loadDataWithBaseURL((String)null, "", "text/html", "utf-8", (String)null);
        webView.clearHistory();
        webView.destroy();

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        WebView webView = (WebView) this.getCachedView(R.id.webView);
        // The key is consumed only when there is history to go back to; otherwise the default
        // handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    public static final class Companion {
        private Companion() {
        }

        public void startActivity(Context context, String url)
        {
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("load_url", url);
            context.startActivity(intent);
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * The single shared instance; the public constructor ignores its marker, which may be null,
     * and delegates to the private one.
     */
    public static final Companion Companion = new Companion(null);

}
