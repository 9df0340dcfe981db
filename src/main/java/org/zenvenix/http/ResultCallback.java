/*
 * onError receives an Exception; onResult receives a CallbackResult carrying type T.
 */
package org.zenvenix.http;

public interface ResultCallback<T>{
    void onError(final Exception error);
    void onResult(final CallbackResult<T> result);
}
