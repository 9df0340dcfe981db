package org.welbetra.core.support;

/** A scratch buffer of a fixed size, made once when its user's class loads. */
public final class DataException {
    public final byte[] buffer;

    public DataException(int size) {
        buffer = new byte[size];
    }
}
