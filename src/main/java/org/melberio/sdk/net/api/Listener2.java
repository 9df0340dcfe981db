package org.melberio.sdk.net.api;

/**
 * Callbacks for one request; failures carry a numeric code and message.
 */
public interface Listener2<T> {

    void onStart();

    void onSuccess(T data);

    default void onFailure(int code, String msg) {
    }

    // OkHttpRequest and AccountUtils report failures as onError; it reaches onFailure unless overridden
    default void onError(int code, String msg) {
        onFailure(code, msg);
    }

    void onFinish();
}
