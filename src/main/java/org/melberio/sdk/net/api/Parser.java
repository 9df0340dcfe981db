package org.melberio.sdk.net.api;

import org.melberio.sdk.Callback2.HttpException;

/**
 * Turns a raw response string into T; failures come as HttpException.
 */
public interface Parser<T> {
    T parse(boolean isSuccessful, String source) throws HttpException;
}
