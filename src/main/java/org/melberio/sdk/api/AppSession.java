/*
 * Singleton holding interim login or registration data until the account reply is parsed: a Bundle
 * stores the new-user flag, both certificates and the key, and a separate map holds response
 * headers. Setters fill it while the request is in flight, getters read it back, and clear()
 * empties it.
 */
package org.melberio.sdk.api;

import android.os.Bundle;

import java.util.Map;

/**
 * App 会话,在登录或注册请求发送而账号服务端尚未返回结果期间,用于存放临时数据
 */
public class AppSession {

    public static AppSession getInstance() {
        return InstanceHolder.instance;
    }

    private AppSession() {
    }

    /**
     * The holder class builds the single instance the first time getInstance() touches it.
     */
    static class InstanceHolder {
        private static AppSession instance = new AppSession();
    }

    /**
     * Keys are fixed strings, so each getter and setter pair must use the same key; getters return
     * false or null for a key never set.
     */
    private Bundle bundle = new Bundle();
    private Map<String, String> headers;

    public boolean isNewUser() {
        return bundle.getBoolean("is_new_user");
    }

    public String getClientCert() {
        return bundle.getString("client_cer");
    }

    public String getServerCert() {
        return bundle.getString("server_cer");
    }

    public String getKey() {
        return bundle.getString("key");
    }

    public void saveKey(String key) {
        bundle.putString("key", key);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setNewUser(boolean newUser) {
        bundle.putBoolean("is_new_user", newUser);
    }

    public void setServerCert(String serverCert) {
        bundle.putString("server_cer", serverCert);
    }

    public void setClientCert(String clientCert) {
        bundle.putString("client_cer", clientCert);
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    /**
     * Clearing empties the very map handed to setHeaders, so the caller's map is emptied too.
     */
    public void clear() {
        if(bundle != null) {
            bundle.clear();
        }
        if(headers != null) {
            headers.clear();
        }
    }
}
