package app.web.engine;

import android.webkit.WebView;

/** Adds a script tag for a bridge script that BridgeWebViewClient serves from the app. */
public final class WebCacheUtil {
    private WebCacheUtil() {}

    public static void injectScript(WebView view, String name) {
        view.loadUrl("javascript:(function(){var s=document.createElement('script');s.src='" + name
                + "';document.getElementsByTagName('head')[0].appendChild(s);})()");
    }
}
