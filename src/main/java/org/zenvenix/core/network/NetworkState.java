package org.zenvenix.core.network;

import android.content.Context;

import app.device.DeviceInfo;

/** The network type as a byte: the ordinal of DeviceInfo's NetworkType. */
public class NetworkState {
    public static byte getNetworkType(Context context) {
        return context == null ? 0 : (byte) DeviceInfo.getNetworkType(context).ordinal();
    }
}
