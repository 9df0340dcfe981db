package org.n.account.parts.api;

public interface RegisterCallback {
    void onPreLogin(int status);

    void onPrePrepare(int status);

    void onPrepareFinish();

    void onLoginFailed(int stage, String reason);

    void onLoginSuccess(Account account);
}
