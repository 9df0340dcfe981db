/*
 * Checked exception pairing a message with an integer code that getCode returns.
 */
package org.melberio.sdk.Callback2;

public class HttpException extends Exception {

    private int code;

    public HttpException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
