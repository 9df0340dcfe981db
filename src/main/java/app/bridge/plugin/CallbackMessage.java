/*
 * Pairs a PluginResult with a callback id and renders it as a JS_BRIDGE.callbackFromNative call,
 * which MessageBridge queues for a MessageHandler.
 */
package app.bridge.plugin;

import org.json.JSONObject;

/**
 * Holds a single JS callback message (async operation result).
 */
public class CallbackMessage {
    private PluginResult result;
    private String callbackId;
    public CallbackMessage(PluginResult result, String callbackId) {
        this.result = result;
        this.callbackId=callbackId;
    }
    public void appendTo(StringBuilder sb) {
        PluginResult req = result;
        if (req == null) {
            return;
        }
        int errCode = req.getStatus();
        // Both OK and NO_RESULT count as success; any other status passes false, while the raw
        // status is still sent as the error code.
        boolean success = (errCode == PluginResult.Status.OK.ordinal() || errCode == PluginResult.Status.NO_RESULT.ordinal());
        sb.append("JS_BRIDGE.callbackFromNative(");
        sb.append(JSONObject.quote(String.valueOf(callbackId)));
        sb.append(",").append(success);
        sb.append(",").append(errCode);
        // The message is inserted without quoting, so it must already be valid script text.
        sb.append(",").append("[").append(req.getMessage()).append("]");
        sb.append(",").append(req.getKeepCallback());
        sb.append(");");
    }
}
