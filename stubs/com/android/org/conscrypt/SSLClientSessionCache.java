// Stand-in for the platform's hidden Conscrypt interface (com.android.org.conscrypt), which no
// registry serves: the TLS client session cache that app.dns.SslHelper installs.
package com.android.org.conscrypt;

import javax.net.ssl.SSLSession;

public interface SSLClientSessionCache {
    byte[] getSessionData(String host, int port);

    void putSessionData(SSLSession session, byte[] sessionData);
}
