package org.alex.alexplugin;

import android.content.Context;

import org.json.JSONObject;

import app.bridge.plugin.CallbackContext;
import app.bridge.plugin.Plugin;
import app.bridge.plugin.engine.Engine;

/** Stands in for the vendor's "Alex" page-analytics plugin: the page's logEvent calls go nowhere. */
public class AlexChaosPlugin extends Plugin {
    public AlexChaosPlugin(Context context, Engine engine) {
        super(context, engine);
    }

    @Override
    public String exec(String action, JSONObject args, CallbackContext callbackContext) {
        return null;
    }

    @Override
    public String getVersion() {
        return "1.0.0";
    }
}
