/*
 * Receives login events as an integer code with a Bundle payload.
 */
package org.garrobex.account.sdk.login;

import android.os.Bundle;

public interface LoginEventListener {
    void onEvent(int code, Bundle bundle);
}
