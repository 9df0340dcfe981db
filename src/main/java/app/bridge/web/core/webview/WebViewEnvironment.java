/*
 * Collects a WebView, clients, an ActionHandler, an Activity and plugin registrations through
 * chained setters, then initialize builds a JsEngineActivity and a PluginManager from them.
 * Setters and registerPlugin must come before initialize, which hands the plugin list to the
 * manager and then discards it, so registering afterwards or initializing twice fails with a
 * NullPointerException. release tears down the engine and plugins that initialize created.
 */
package app.bridge.web.core.webview;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.web.engine.JsEngineActivity;
import plugin.jsapi.ActionHandler;
import plugin.env.PluginEnvironment;
import app.bridge.plugin.PluginEntry;
import app.bridge.plugin.PluginManager;

public class WebViewEnvironment extends PluginEnvironment {
    private WebView webView;
    private WebViewClient webViewClient=null;
    private WebChromeClient webChromeClient =null;
    private List<PluginEntry> pluginEntries=new ArrayList<>(20);
    private ActionHandler actionHandler;
    /**
     * Held weakly so this object does not keep the Activity from being collected; getActivity
     * returns null once it is gone and throws if setActivity was never called.
     */
    private WeakReference<Activity> activityRef;
    private JsEngineActivity jsEngine;
    private PluginManager pluginManager;
    public Activity getActivity() {
        return activityRef.get();
    }

    public WebViewEnvironment setWebChromeClient(WebChromeClient client){
        this.webChromeClient=client;
        return this;
    }
    /**
     * Only the class name is stored; a null class or an empty name is silently ignored.
     */
    public WebViewEnvironment registerPlugin(String name, Class clazz){
        if(clazz != null && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(name) ) {
            PluginEntry pluginEntry=new PluginEntry(name,clazz.getName());
            pluginEntries.add(pluginEntry);
        }
        return this;
    }
    public WebView getWebView() {
        return webView;
    }
    public void invokeCustomAction(String action, JSONObject args, ValueCallback<String> callback) {
        // evaluateJavascript needs API 19 (KITKAT); below that, or without a WebView, the callback
        // is never invoked. args must be non-null, and a null action is sent as the string "null".
        if(webView!=null&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String script = "javascript:" + "JS_BRIDGE_PLUGINS.Base.listenCustomAction(" + JSONObject.quote(String.valueOf(action)) + ", " + args.toString() + ")";
            webView.evaluateJavascript(script, callback);
        }
    }
    public WebViewEnvironment setActionHandler(ActionHandler handler){
        this.actionHandler=handler;
        return this;
    }
    public WebChromeClient getWebChromeClient() {
        return webChromeClient;
    }

    public WebViewClient getWebViewClient() {
        return webViewClient;
    }

    public void initialize(){
        jsEngine = new JsEngineActivity();
        pluginManager=new PluginManager();
        jsEngine.init(this, pluginManager);
        // Plugins are initialized with the application context only while the Activity is still
        // reachable; otherwise pluginManager.init is skipped.
        if(this.getActivity()!=null){
            pluginManager.init(this.getActivity().getApplicationContext(), pluginEntries);
        }
        if (actionHandler != null) {
            jsEngine.setActionHandler(actionHandler);
        }
        pluginEntries.clear();
        pluginEntries=null;
    }
    public WebViewEnvironment setWebViewClient(WebViewClient client){
        this.webViewClient=client;
        return this;
    }

    public void release(){
        if(jsEngine!=null){
            jsEngine.destroy();
        }
        if(pluginManager!=null){
            pluginManager.destroyPlugins();
        }
    }
    public WebViewEnvironment setWebView(WebView webView) {
        this.webView = webView;
        return this;
    }

    public WebViewEnvironment setActivity(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
        return this;
    }
}
