/*
 * Base for native plugins: it holds the Context and Engine given at construction, and subclasses
 * implement exec for each action, plus getVersion.
 */
package app.bridge.plugin;

import android.content.Context;

import org.json.JSONObject;

import app.bridge.plugin.engine.Engine;

public abstract class Plugin {
    private Context context;
    private Engine engine;
    public Plugin(Context context,Engine engine){
        this.context=context;
        this.engine=engine;
    }
    public abstract String exec(String action, JSONObject args, CallbackContext callbackContext);
    /**
     * Empty hook that subclasses may override to free resources.
     */
    protected void destroy(){

    }
    protected Context getContext(){
        return context;
    }
    protected Engine getEngine() {
        return engine;
    }

    public abstract String getVersion();
}
