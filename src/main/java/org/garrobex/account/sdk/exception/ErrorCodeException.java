/*
 * Checked exception carrying an integer error code beside its message, returned by getErrorCode.
 */
package org.garrobex.account.sdk.exception;

public class ErrorCodeException extends Exception {
    private final int error;

    public ErrorCodeException(int error, String message) {
        super(message);
        this.error = error;
    }

    public int getErrorCode() {
        return error;
    }
}
