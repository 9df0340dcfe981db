package org.welbetra.support;

import java.util.List;

import org.obvabex.device.DeviceIdCollector;
import org.zenvenix.core.SdkFacade;

public final class DeviceIdProvider {
    /** The phone's main device id as DeviceIdCollector keeps it; "" without one. */
    public static String getDeviceId() {
        List<String> ids = DeviceIdCollector.getDeviceIds(SdkFacade.getContext());
        return ids.isEmpty() ? "" : ids.get(0);
    }

    public static String getAndroidId() {
        return StreamUtils.getAndroidId();
    }
}
