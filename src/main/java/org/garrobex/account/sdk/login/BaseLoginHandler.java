package org.garrobex.account.sdk.login;

import android.content.Intent;
import android.os.Bundle;

import org.melberio.sdk.SdkFacade;

public abstract class BaseLoginHandler implements LoginHandler {
    protected ContextHolder holder;
    protected int loginType;
    /**
     * The same holder and type under the names the handler families use.
     */
    protected ContextHolder contextHolder;
    protected int source;
    protected int type;
    protected Bundle extras;
    public BaseLoginHandler(ContextHolder holder, int loginType) {
        this.holder = holder;
        this.loginType = loginType;
        this.contextHolder = holder;
        this.source = loginType;
        this.type = loginType;
        if (SdkFacade.getConfig() != null) {
            new Bundle();
        }
    }

    /**
     * login(callback) runs doLogin, and login(params, callback) runs prepare(params). By default
     * prepare and doLogin both go to handlePrepare, then loginByPassword; each handler overrides
     * the step it answers.
     */
    @Override
    public void login(LoginCallback callback) {
        this.doLogin(callback);
    }

    @Override
    public void login(Bundle params, LoginCallback callback) {
        this.extras = params;
        this.prepare(params, callback);
    }

    public void login(String authCode, LoginCallback callback) {
        this.login(callback);
    }

    public void prepare(Bundle params, LoginCallback callback) {
        this.onCallbackReady(callback);
        this.handlePrepare(callback);
    }

    protected void onCallbackReady(LoginCallback callback) {
    }

    protected void handlePrepare(LoginCallback callback) {
        this.loginByPassword(callback);
    }

    protected void loginByPassword(LoginCallback callback) {
    }
    /**
     * By default activity results and events are ignored; handlers that need them override these.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void handleEvent(String eventType, LoginCallback callback) {

    }

    protected void doLogin(LoginCallback callback) {
        this.handlePrepare(callback);
    }
}
