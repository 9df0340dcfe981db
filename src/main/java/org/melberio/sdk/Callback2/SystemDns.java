/*
 * Resolves host names with OkHttp's system resolver and rethrows any failure, unchecked ones
 * included, as UnknownHostException carrying the original message.
 */
package org.melberio.sdk.Callback2;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Dns;

public class SystemDns implements Dns {

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        try {
            return Dns.SYSTEM.lookup(hostname);
        } catch (Exception e) {
            throw new UnknownHostException(e.getMessage());
        }
    }
}
