package org.melberio.sdk.net.api;

import org.melberio.sdk.net.StreamUtils;

/**
 * Turns a raw response string into T; failures come as StreamUtils.
 */
public interface Parser<T> {
    T parse(boolean isSuccessful, String source) throws StreamUtils;
}
