/*
 * Handles one named service call given JSON arguments and a callback context.
 */
package plugin.jsapi;

import org.json.JSONObject;

import app.bridge.plugin.CallbackContext;

public interface ActionHandler {
    String execute(String service, JSONObject args, CallbackContext trunk);
}
