package org.zenvenix.core.net;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;

/**
 * The device's network interfaces with their hardware addresses.
 */
public class NetworkUtil {

    public static class NetworkInfo {
        public String name;
        public byte[] address;
        public boolean up;
    }

    /** Interfaces without a hardware address are left out. */
    public static ArrayList<NetworkInfo> getNetworkInfos() throws SocketException {
        ArrayList<NetworkInfo> infos = new ArrayList<>();
        for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            NetworkInfo info = new NetworkInfo();
            info.name = ni.getName();
            info.address = ni.getHardwareAddress();
            info.up = ni.isUp();
            if (info.address != null) {
                infos.add(info);
            }
        }
        return infos;
    }
}
