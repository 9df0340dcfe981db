package org.melberio.sdk;

/**
 * The session store a config may carry; SdkFacade keeps it and nothing reads it.
 */
public interface SessionStore {
}
