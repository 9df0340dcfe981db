package com.ai.account;

/**
 * onSuccess may carry an error text, because AccountManager3.logout forwards the logout failure
 * message here as well.
 */
public interface RequestCallback {
    void onStart();

    void onFinish();

    void onSuccess(String response);
}
