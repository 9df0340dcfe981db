package org.melberio.sdk.net.api;

/**
 * processResponse works on the T side, processRequest on the E side.
 */
public interface Processor<E, T> {

    T processResponse(T target) throws Exception;

    E processRequest(E target) throws Exception;
}
