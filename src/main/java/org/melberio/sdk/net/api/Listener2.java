package org.melberio.sdk.net.api;

/**
 * Callbacks for one request; failures carry a numeric code and message.
 */
public interface Listener2<T> {

    void onStart();

    void onSuccess(T data);

    void onFailure(int code, String msg);

    void onFinish();
}
