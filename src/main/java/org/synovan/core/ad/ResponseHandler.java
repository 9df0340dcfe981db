package org.synovan.core.ad;

public interface ResponseHandler<C extends AdRequestInfo, T extends BaseAd<?, C>> {
    /**
     * The result is delivered only through the callback, not returned.
     */
    void handle(C adRequest, Callback2<T> callback);
}
