package org.garrobex.account.sdk.login;

import android.os.Bundle;

public interface LoginConfig {
    String getHost();

    String getAppId();

    String getAccessToken();

    String getChannelId();

    /**
     * Returns an int array, the same as int[] getScopes().
     */
    int getScopes()[];

    boolean isDebug();

    String getRedirectUri();

    String getAppSecret();

    int getScene();

    Bundle getExtras();
}
