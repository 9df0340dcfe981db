/*
 * Configures and starts FoxStore at startup, using the channel, two SDK parameters and the device
 * token taken from SdkFacade.
 */
package com.ai.aigc_avatars.startup;

import android.app.Application;

import kits.fox.store.FoxStore;
import kits.fox.store.StoreConfig;
import kits.fox.store.extra.ExtraStore;

import org.zenvenix.core.SdkFacade;

public class PacketWriter {
    public static void init(Application application) {
        StoreConfig config = new StoreConfig();
        // The channel gets a "bg" prefix, e.g. "abc" becomes "bgabc".
        config.setChannel("bg" + SdkFacade.getChannelId());
        config.setPrimaryParam(SdkFacade.getPrimaryParam());
        config.setSecondaryParam(SdkFacade.getSecondaryParam());

        // The device token is stored under "xCid" before FoxStore.init is called.
        ExtraStore.put(application, "xCid", SdkFacade.getDeviceToken());
        FoxStore.init(application, "YOUR_APP_ID", false, config);
    }
}
