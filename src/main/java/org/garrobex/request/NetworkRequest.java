/*
 * Deflated-body request that records the local IP and an address type of the connection's socket
 * while intercepting, then forwards the call through the base interceptor. Subclasses supply
 * hosts, keys, app credentials and device identifiers, and the recorded values stay readable
 * through the getters after the call.
 */
package org.garrobex.request;

import android.content.Context;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.List;

import okhttp3.Connection;
import okhttp3.Response;

import org.zenvenix.util.DeviceUtils;
import org.device.support.network.PacketWriter;

public abstract class NetworkRequest extends DeflatedBodyRequest {
    private String localIp;
    private int networkType = 0;

    private Context appContext;

    @Deprecated
    public NetworkRequest(Context context) {
        // The name is always empty for these requests.
        super(context, "");
        this.appContext = context;
    }

    @Override
    public final Context getContext() {
        return appContext;
    }

    @Override
    public final Response intercept(Chain chain) throws IOException {
        String ip = null;
        byte type = 0;

        // A failure at any step leaves ip null and type 0. Both fields are overwritten on every
        // call, so values from a previous intercept never remain.
        try {
            Connection connection = chain.connection();
            if (connection != null) {
                Socket socket = connection.socket();
                if (socket != null) {
                    final InetAddress address = socket.getLocalAddress();
                    if (address != null) {
                        ip = DeviceUtils.getIpAddress(address);
                        type = PacketWriter.getAddressType(appContext, address);
                    }
                }
            }
        } catch (Exception e) {

        }
        localIp = ip;
        networkType = type;
        // Forwarding goes through the base class, which wraps exceptions as IOException.
        return super.intercept(chain);
    }

    public final String getLocalIp() {
        return localIp;
    }

    public final int getNetworkType() {
        return networkType;
    }

    public abstract List<String> getHosts(Context context);

    public abstract byte[] getSecretKey();

    public abstract String getAppKey();

    public abstract String getAppSecret();

    public abstract String getImei(Context context);

    public abstract String getAndroidId(Context context);

    public abstract String getDeviceToken(Context context);

    public abstract String getChannel();

    public abstract String getUserAgent();
}
