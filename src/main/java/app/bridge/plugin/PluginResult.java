package app.bridge.plugin;

import org.json.JSONObject;

/** A plugin's answer to one JS call; the message goes to JS as a string literal. */
public class PluginResult {
    public enum Status { NO_RESULT, OK, ERROR }

    private final Status status;
    private final String message;
    private boolean keepCallback;

    public PluginResult(Status status, String message) {
        this.status = status;
        this.message = JSONObject.quote(message);
    }

    public int getStatus() {
        return status.ordinal();
    }

    public String getMessage() {
        return message;
    }

    public boolean getKeepCallback() {
        return keepCallback;
    }

    public void setKeepCallback(boolean keep) {
        keepCallback = keep;
    }
}
