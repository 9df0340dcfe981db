package org.zenvenix.core.config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Properties;

import org.zenvenix.core.SdkFacade;

/**
 * Configuration whose values are read from local properties or, when none are loaded,
 * from {@link SdkFacade}.
 */
@Deprecated
public class PropertyConfig implements SdkFacade.IdCallback {

    /**
     * Delegates with checkProperties set, so this instance registers for id changes.
     */
    protected PropertyConfig(Context context, String name, String assetName, boolean autoload) {
        this(context, name, assetName, autoload, true);
    }

    @Override
    public void onIdChanged(String cuid) {
        // The callback can arrive on any thread; posting to the main looper makes onChanged always
        // run on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {

            @Override
            public void run() {
                onChanged();
            }

        });
    }

    /**
     * Returns the value for the key, or defValue when it is not set.
     *
     * @param key
     * @param defValue
     * @return the configured value or defValue
     */
    public String getValue(String key, String defValue) {
        // Loaded properties take precedence over SdkFacade. When none are loaded, the key is
        // looked up under this config's name.
        if (properties != null)
            return properties.getProperty(key, defValue);
        else
            return SdkFacade.getConfigValue(configName, key, defValue);
    }


    protected PropertyConfig(Context context, String name, String assetName, boolean autoload, boolean checkProperties) {
        context.getApplicationContext();
        configName = name;
        if (checkProperties) {
            // Only configs built with checkProperties are registered, so only they ever receive
            // onChanged.
            SdkFacade.queryIds(this, name);
        }
    }

    private Properties properties;

    private String configName;

    @Deprecated
    protected void onChanged() {
    }

}
