/*
 * Object exposed to page JavaScript: exec passes each call to the BridgeInvoker, and init signals
 * the engine that the page side is ready.
 */
package app.web.engine;

import android.webkit.JavascriptInterface;

import app.bridge.plugin.BridgeInvoker;

/**
 * Js桥接器
 *
 */
public class JsBridge {

    private final BridgeInvoker invoker;

    public JsBridge(BridgeInvoker invoker) {
        this.invoker = invoker;
    }

    /**
     * 执行各种方法
     *
     * @return 调用器返回的数据
     */

    @JavascriptInterface
    public String exec(String method, String data, String callback, String extra) {
        // The invoker's return string goes back to the calling script synchronously.
        return invoker.invoke(method, data, callback, extra);
    }

    @JavascriptInterface
    public String init() {
        // 通知引擎桥接已就绪
        JsEngineActivity engineActivity= (JsEngineActivity)invoker.getPluginManager().getHost().getEngine();
        // The host's engine must be a JsEngineActivity, or the cast above throws.
        engineActivity.onBridgeReady();
        return "";
    }
}
