package org.garrobex.account.sdk.login;

import android.os.Bundle;

public interface LoginConfig {
    String getHost();

    String getAppId();

    default String getAccessToken() {
        return null;
    }

    String getChannelId();

    String getClientId();

    /**
     * Sent as client_type with every request: 1, this Android client.
     */
    default int getClientType() {
        return 1;
    }

    /**
     * Returns an int array, the same as int[] getScopes().
     */
    int getScopes()[];

    boolean isDebug();

    default String getRedirectUri() {
        return null;
    }

    default String getAppSecret() {
        return null;
    }

    default int getScene() {
        return 0;
    }

    /**
     * A host that overrides a_global.prop; none unless a config says so.
     */
    default String getPrimaryHost() {
        return null;
    }

    Bundle getExtras();
}
