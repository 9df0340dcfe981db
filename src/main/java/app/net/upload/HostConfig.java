/*
 * Holds the shop host and version in static fields shared by every use of INSTANCE; setHost
 * replaces both and registers the base-info and host-resolver lambdas with ApiRequest, so anything
 * read before that call sees the defaults.
 */
package app.net.upload;

import android.content.Context;

import org.dorravio.privacy.Bridge;

public final class HostConfig {
    private static String host = "vendor.example";
    private static String version = "1";
    public static final HostConfig INSTANCE = new HostConfig();

    private HostConfig() {
    }

    private final String resolveValue(Context context, String value) {
        return null;
    }

    public final String getHost() {
        String def = "ai_common_host.prop";
        String key = "ai.host";
        String base = getBaseUrl();
        // Bridge is asked for key ai.host in ai_common_host.prop with the base URL as third
        // argument; a null answer falls back to that same base URL.
        String value = Bridge.INSTANCE.getString(def, key, base);
        if (value == null) {
            value = base;
        }

        return value;
    }

    private final String getBaseUrl() {
        return "https://shop." + host + "/";
    }

    public final String getVersion() {
        return version;
    }

    /** The product id sent in the base info: setHost's second argument. */
    public final String getPid() {
        return version;
    }

    public final void setHost(String host, String version) {
        HostConfig.host = host;
        HostConfig.version = version;
        // Calling setHost also registers the base-info supplier and host resolver with
        // ApiRequest.
        ApiRequest.setBaseInfoSupplier(BaseInfoProvider.INSTANCE);
        ApiRequest.setCookieProvider(HostResolver.INSTANCE);
    }

    /**
     * Static entry point that HostResolver uses to reach the private resolveValue.
     */
    public static final String resolve(HostConfig config, Context context, String value) {
        return config.resolveValue(context, value);
    }
}
