/*
 * Checked exception for login failures, carrying only a message.
 */
package org.garrobex.account.sdk.exception;

public class LoginException extends Exception {
    public LoginException(String detailMessage) {
        super(detailMessage);
    }
}
