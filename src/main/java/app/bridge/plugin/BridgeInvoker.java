/*
 * Forwards a service, action, argument string and callback id to PluginManager.execute and returns
 * its string result unchanged; the manager passed in must be non-null.
 */
package app.bridge.plugin;

public class BridgeInvoker {
    private PluginManager pluginManager=null;
    public BridgeInvoker(PluginManager pluginManager){
        this.pluginManager=pluginManager;
    }
    public PluginManager getPluginManager() {
        return pluginManager;
    }
    public String invoke(String service, String action, String args, String callbackId){
        return pluginManager.execute(service,action,args,callbackId);
    }
}
