package org;

import javax.net.ssl.SSLSession;

import com.android.org.conscrypt.SSLClientSessionCache;

import app.dns.SessionCache;

/**
 * The TLS client session cache SslHelper installs from API 19: sessions kept by SessionCache.
 */
public class A24 implements SSLClientSessionCache {

    @Override
    public byte[] getSessionData(String host, int port) {
        return SessionCache.getSession(host, port);
    }

    @Override
    public void putSessionData(SSLSession session, byte[] sessionData) {
        SessionCache.saveSession(session, sessionData);
    }
}
