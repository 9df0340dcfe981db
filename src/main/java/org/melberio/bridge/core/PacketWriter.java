package org.melberio.bridge.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.bridge.plugin.CallbackContext;
import app.bridge.plugin.PluginResult;

/**
 * Hands an account result to the web page's bridge callback waiting on that action; with no page
 * waiting, the result is dropped.
 */
public final class PacketWriter {
    private static final PacketWriter INSTANCE = new PacketWriter();
    private final Map<String, CallbackContext> waiting = new ConcurrentHashMap<>();

    public static PacketWriter getInstance() {
        return INSTANCE;
    }

    /** A page's call (for example Account.deregister) waits here for the native outcome. */
    public void listen(String action, CallbackContext callback) {
        waiting.put(action, callback);
    }

    public void send(String action, PluginResult result) {
        CallbackContext callback = waiting.remove(action);
        if (callback != null) {
            callback.sendResult(result);
        }
    }
}
