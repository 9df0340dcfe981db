package org.zenvenix.core2.DeviceIds;

import org.zenvenix.core.SdkFacade;

/** The app the stats SDK reports for: its id and version. */
public class AppInfoProxy {
    private final String appId;

    public AppInfoProxy(String appId) {
        if (appId == null) {
            throw new IllegalArgumentException("appId is null");
        }
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public int getVersionCode() {
        return SdkFacade.getVersionCode();
    }
}
