/*
 * Receives login progress events around preparation and login, and the final account or error
 * code.
 */
package org.garrobex.account.sdk.login;

import org.garrobex.account.sdk.model.Account2;

public interface LoginCallback {
    void onPrePrepare(int LoginType) ;
    void onPrepareFinish();
    void onPreLogin(int loginType) ;
    void onLoginSuccess(Account2 Account);
    void onLoginFailed(int errorCode, String msg);  //错误码，消息
}
