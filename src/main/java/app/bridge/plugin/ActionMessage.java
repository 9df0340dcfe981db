/*
 * Represents one native-to-script action and renders it as a JS_BRIDGE.onMessageFromNative call,
 * which MessageBridge queues and hands to a MessageHandler in batches.
 */
package app.bridge.plugin;

import org.json.JSONObject;

/**
 * Contains a single action message to be dispatched to JS.
 */
public class ActionMessage {
    private String action;
    private String args;
    public ActionMessage(String action, String args) {
        this.action = action;
        this.args=args;
    }
    /**
     * Appends nothing when action is null; args is always quoted as a string, so action "x" with
     * null args gives JS_BRIDGE.onMessageFromNative({"action":"x","args":"null"});.
     */
    public void appendTo(StringBuilder sb) {
        if (action == null) {
            return;
        }
        sb.append("JS_BRIDGE.onMessageFromNative(");
        sb.append("{\"action\"").append(":").append(JSONObject.quote(action)).append(",");
        sb.append("\"args\"").append(":").append(JSONObject.quote(String.valueOf(args)));
        sb.append("}");
        sb.append(");");

    }

    public String getAction() {
        return action;
    }

}
