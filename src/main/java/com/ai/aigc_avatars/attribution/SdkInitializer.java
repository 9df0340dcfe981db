/*
 * Runs startup setup in a fixed order: event bridge, then network and toast configuration, then
 * Callback2.start, then the login listener.
 */
package com.ai.aigc_avatars.attribution;

import android.content.Context;

public final class SdkInitializer {
    public static final SdkInitializer INSTANCE = new SdkInitializer();

    private SdkInitializer() {
    }

    public final void init(Context context) {
        EventBridge.INSTANCE.init(context);
        AppInitializer.init(context);
        Callback2.INSTANCE.start(context);
        AccountModule.INSTANCE.init(context);
    }
}
