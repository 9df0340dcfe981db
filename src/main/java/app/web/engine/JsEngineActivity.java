package app.web.engine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.webkit.WebView;

import org.json.JSONArray;

import java.util.HashSet;
import java.util.Set;

import app.bridge.plugin.BridgeInvoker;
import app.bridge.plugin.MessageBridge;
import app.bridge.plugin.PluginManager;
import app.bridge.plugin.engine.Engine;
import app.bridge.web.core.webview.WebViewEnvironment;
import app.web.engine.engine.engine.JsScriptRunner;
import plugin.jsapi.ActionHandler;

/**
 * Joins a WebView to the plugins: wraps its clients, exposes JsBridge as window._nativeWindow,
 * answers the prompt() form of the same calls, and runs queued results as javascript: URLs.
 */
public class JsEngineActivity implements Engine {
    private static final String EXEC = "__jsExec__:";
    private static final String EXEC_INIT = "__jsExec_init__:";
    private WebViewEnvironment env;
    private PluginManager pluginManager;
    private ActionHandler actionHandler;
    private final Set<String> injectedUrls = new HashSet<>();
    private boolean ready;

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void init(WebViewEnvironment env, PluginManager pluginManager) {
        this.env = env;
        this.pluginManager = pluginManager;
        MessageBridge bridge = new MessageBridge(this);
        bridge.addHandler(new JsScriptRunner());
        pluginManager.setBridge(bridge);
        WebView webView = env.getWebView();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new BridgeWebViewClient(this, env.getWebViewClient()));
        webView.setWebChromeClient(new DelegatingChromeClient(this, env.getWebChromeClient()));
        webView.addJavascriptInterface(new JsBridge(new BridgeInvoker(pluginManager)), "_nativeWindow");
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public Activity getActivity() {
        return env.getActivity();
    }

    /** Answers the page's prompt() calls; null leaves other prompts to the page's own client. */
    public String handlePrompt(String url, String message, String defaultValue) {
        if (defaultValue == null) return null;
        if (defaultValue.startsWith(EXEC_INIT)) {
            onBridgeReady();
            return "";
        }
        if (!defaultValue.startsWith(EXEC)) return null;
        try {
            JSONArray call = new JSONArray(defaultValue.substring(EXEC.length()));
            String ret = pluginManager.execute(call.getString(0), call.getString(1), message, call.optString(2, null));
            return ret == null ? "" : ret;
        } catch (Exception e) {
            return "";
        }
    }

    public boolean hasInjectedUrl(String url) {
        return injectedUrls.contains(url);
    }

    public void addInjectedUrl(String url) {
        injectedUrls.add(url);
    }

    public void onWebPageStarted() {
        ready = false;
        injectedUrls.clear();
    }

    public void onBridgeReady() {
        ready = true;
    }

    public void loadUrl(String url) {
        WebView webView = env.getWebView();
        if (webView != null) webView.loadUrl(url);
    }

    public void setActionHandler(ActionHandler handler) {
        actionHandler = handler;
    }

    public ActionHandler getActionHandler() {
        return actionHandler;
    }

    public void destroy() {
        ready = false;
        WebView webView = env.getWebView();
        if (webView != null) webView.removeJavascriptInterface("_nativeWindow");
    }
}
