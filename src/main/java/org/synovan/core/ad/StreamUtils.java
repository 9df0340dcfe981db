/*
 * Callback that receives either the loaded ad or a bare failure signal.
 */
package org.synovan.core.ad;

public interface StreamUtils<T extends BaseAd<?,?>> {
    void onSuccess(T ad);
    void onFailure();
}
