/*
 * Listens for the mediation SDK's config load and then unregisters itself; the app id and name
 * passed in are not kept.
 */
package org.lorvaria.sdk.gromore;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;

public final class ConfigLoadCallback implements GMSettingConfigCallback {
    public ConfigLoadCallback(String appId, String appName) {
    }


    @Override
    public void configLoad() {
        GMMediationAdSdk.unregisterConfigCallback(this);
    }
}
