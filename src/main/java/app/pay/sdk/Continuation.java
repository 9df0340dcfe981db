/*
 * Host-supplied numeric values, returned by AppConfig.getContinuation.
 */
package app.pay.sdk;

public abstract interface Continuation {
    int getCode();

    int getCount();

    int getType();
}
