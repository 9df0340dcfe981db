package app.bridge.plugin;

/** Sends one call's result back to the JS callback it came with. */
public class CallbackContext {
    private final PluginManager pluginManager;
    private String callbackId;

    public CallbackContext(PluginManager pluginManager) {
        this.pluginManager = pluginManager;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public void sendResult(PluginResult result) {
        pluginManager.getHost().sendPluginResult(result, callbackId);
    }
}
