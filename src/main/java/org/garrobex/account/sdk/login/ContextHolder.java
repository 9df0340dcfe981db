/*
 * Supplies a Context for login handlers, whether Activity-backed or not.
 */
package org.garrobex.account.sdk.login;

import android.content.Context;

public interface ContextHolder {
    Context getContext();
}
