package org.melberio.api.sdk.config;

/**
 * The serializer a config may carry; SdkFacade keeps it and nothing reads it.
 */
public interface JsonSerializer {
}
