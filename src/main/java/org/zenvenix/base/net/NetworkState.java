package org.zenvenix.base.net;

import android.content.Context;

import org.base.core.net.NetworkUtils;

public final class NetworkState {
    private NetworkState() {
    }

    public static boolean isNetworkAvailable(Context context) {
        return context != null && NetworkUtils.isConnected(context);
    }
}
