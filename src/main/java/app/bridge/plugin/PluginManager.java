/*
 * Routes bridge calls to named plugins, creating plugin classes by reflection and caching the
 * instances by name. init stores the context, creates the base plugin and registers entries.
 * execute resolves a plugin through getPlugin, which creates registered entries on first use. It
 * then answers the built-in version query or forwards parsed JSON args with a callback context.
 */
package app.bridge.plugin;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.bridge.plugin.engine.Engine;
import plugin.jsapi.JsApiPlugin;

public class PluginManager {
    private Context context;
    private MessageBridge bridge;
    private String basePluginName = "BasePlugin";
    private String tag = PluginManager.class.getSimpleName();
    private LinkedHashMap<String, Plugin> plugins = new LinkedHashMap<String, Plugin>();
    /**
     * Every registered entry keyed by name, whether or not its plugin exists yet; a later entry
     * with the same name replaces the earlier one.
     */
    private LinkedHashMap<String, PluginEntry> pluginEntries = new LinkedHashMap<String, PluginEntry>();

    private void initEntries(List<PluginEntry> pluginList) {
        if (pluginList != null && pluginList.size() > 0) {
            for (PluginEntry pluginEntry : pluginList) {
                // Entries whose lazy flag is true are instantiated right away; all others wait
                // until getPlugin first asks for them.
                if (pluginEntry.isLazy()) {
                    loadPlugin(pluginEntry);
                }
                pluginEntries.put(pluginEntry.getName(), pluginEntry);
            }
        }
    }

    /**
     * Only the service "getPluginVersion" is answered here; any other service, or a null version,
     * returns null so execute falls through to plugin.exec.
     */
    private String execBuiltin(Plugin plugin, String service, String args, String callbackId) {
        String ret = null;
        if ("getPluginVersion".equals(service) && plugin != null) {
            ret = plugin.getVersion();
        }
        return ret;
    }

    private void loadPlugin(PluginEntry entry) {
        if (entry == null) return;
        Plugin plugin = createPlugin(entry.getClassName());
        if (plugin != null)
            plugins.put(entry.getName(), plugin);
    }

    public Context getContext() {
        return context;
    }

    public void setBridge(MessageBridge bridge) {
        this.bridge = bridge;
    }

    public MessageBridge getHost() {
        return bridge;
    }

    public Plugin getPlugin(String pluginName) {
        if (TextUtils.isEmpty(pluginName)) return null;
        // On a cache miss the plugin is created from its entry; if creation fails nothing is
        // stored, so this returns null and the next call retries.
        if (!plugins.containsKey(pluginName)) {
            if (pluginEntries.containsKey(pluginName)) {
                loadPlugin(pluginEntries.get(pluginName));
            } else {
                Log.e(tag, "there is no plugin:" + pluginName);
            }
        }
        return plugins.get(pluginName);
    }

    public void destroyPlugins() {
        for (Map.Entry<String, Plugin> entry : plugins.entrySet()) {
            entry.getValue().destroy();
        }
    }

    public String execute(String pluginName, String service, String args, String callbackId) {
        String ret = null;
        Plugin plugin = getPlugin(pluginName);
        if (plugin != null) {
            ret = execBuiltin(plugin, service, args, callbackId);
            if (ret != null) {
                return ret;
            }
            CallbackContext callbackContext = new CallbackContext(this);
            JSONObject jsonArgs = null;
            try {
                // Empty, "undefined" and "null" strings become an empty object; malformed JSON is
                // only logged, leaving jsonArgs null for plugin.exec.
                jsonArgs = (!TextUtils.isEmpty(args) && !"undefined".equals(args) && !"null".equals(args)) ? new JSONObject(args) : new JSONObject();
            } catch (JSONException e) {
                Log.e(tag, "check the chaos plugin args plz,args can only be JSONObject Format args:" + args);
            }
            callbackContext.setCallbackId(callbackId);
            ret = plugin.exec(service, jsonArgs, callbackContext);
        }
        return ret;
    }

    /**
     * Instantiates a plugin class through its (Context, Engine) constructor.
     */
    public Plugin createPlugin(String className) {
        Plugin plugin = null;
        Constructor<?> c;
        try {
            // The class must expose a public (Context, Engine) constructor; each caught reflective
            // failure is printed and yields null, but a null bridge throws NullPointerException,
            // so setBridge must come before init.
            c = Class.forName(className).getConstructor(Context.class, Engine.class);
            plugin = (Plugin) c.newInstance(getContext(), bridge.getEngine());
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return plugin;
    }

    public void dispatch(PluginResult request, String pluginName) {
        bridge.sendPluginResult(request, pluginName);
    }

    public void init(Context context, List<PluginEntry> entryList) {
        this.context = context;
        // The base plugin is stored under "BasePlugin" before entries load, so getPlugin returns
        // it for that name unless a lazy entry of that name replaces it in initEntries.
        Plugin basePlugin = createPlugin(JsApiPlugin.class.getName());
        if (basePlugin != null)
            plugins.put(basePluginName, basePlugin);
        initEntries(entryList);
    }
}
