/*
 * Loads an ad for a request and reports the result to a callback.
 */
package org.synovan.core.ad;

public interface ResponseHandler<C extends JsonSerializer, T extends BaseAd<?, C>> {
    void load(C adRequest, StreamUtils<T> callback);
}
