package netmon.dns;

import javax.net.ssl.SSLSocketFactory;

/** Keeps the TLS socket factory of the transport's client for lookups made outside OkHttp. */
public class DnsSocketFactoryHolder {
    private static volatile SSLSocketFactory socketFactory;

    public static void setSocketFactory(SSLSocketFactory factory) {
        socketFactory = factory;
    }

    public static SSLSocketFactory getSocketFactory() {
        return socketFactory;
    }
}
