/*
 * Reads the stored value for the rf_pa_iit_channel key from ShareDataStore.
 */
package org.melberio.sdk.util;

import android.content.Context;

import org.melberio.core.data.ShareDataStore;

/**
 * 流量来源工具类
 */
public class StreamUtils {


    public static String getChannel(Context paramContext) {
        return ShareDataStore.getValue(paramContext, "rf_pa_iit_channel");
    }


}
