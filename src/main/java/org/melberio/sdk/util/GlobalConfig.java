/*
 * Lazily created, process-wide configuration read through PropertyConfig from a_global.prop in
 * UTF-8, with debug mode taken from SdkFacade. getHost prefers the SDK config's primary host, then
 * this file's host entry, then the SDK config's host as the default.
 */
package org.melberio.sdk.util;

import android.content.Context;
import android.text.TextUtils;

import org.melberio.sdk.SdkFacade;
import org.zenvenix.core.config.PropertyConfig;

public class GlobalConfig extends PropertyConfig {

    private static GlobalConfig sInstance;

    public GlobalConfig(Context ctx, boolean debug) {
        super(ctx, "a_global.prop", "UTF-8", debug);
    }

    public static GlobalConfig getInstance(Context ctx) {
        if (null == sInstance) {
            synchronized (GlobalConfig.class) {
                if (null == sInstance) {
                    // The application context is stored because the singleton outlives callers.
                    // Later calls ignore their ctx argument.
                    sInstance = new GlobalConfig(ctx.getApplicationContext(), SdkFacade.isDebug());
                }
            }
        }

        return sInstance;
    }

    public String getHost() {
        String urlHost = SdkFacade.getConfig().getPrimaryHost();
        if (!TextUtils.isEmpty(urlHost)) {
            return urlHost;
        }
        String host = getValue("host", SdkFacade.getConfig().getHost());
        return host;
    }

}
