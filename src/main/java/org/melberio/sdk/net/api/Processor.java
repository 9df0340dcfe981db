package org.melberio.sdk.net.api;

/**
 * apply works on the T side, revert on the E side.
 */
public interface Processor<E, T> {

    T apply(T target) throws Exception;

    E revert(E target) throws Exception;
}
