package app.data.codec;

/**
 * A failed API request, as callers of RequestExecutor catch it; code() is the server's or the
 * client's error code.
 */
public abstract class ApiException extends Exception {

    public abstract int getCode();

    public final int code() {
        return getCode();
    }
}
