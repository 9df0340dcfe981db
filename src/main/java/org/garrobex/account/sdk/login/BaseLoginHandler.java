package org.garrobex.account.sdk.login;

import android.content.Intent;
import android.os.Bundle;

import org.melberio.sdk.SdkFacade;

public abstract class BaseLoginHandler implements LoginHandler {
    protected ContextHolder holder;
    protected int loginType;
    public BaseLoginHandler(ContextHolder holder, int loginType) {
        this.holder = holder;
        this.loginType = loginType;
        if (SdkFacade.getConfig() != null) {
            new Bundle();
        }
    }

    /**
     * Both login overloads end in doLogin, and the Bundle is dropped here. Subclasses must
     * override the two-argument login to use params.
     */
    @Override
    public void login(LoginCallback callback) {
        this.doLogin(callback);
    }

    @Override
    public void login(Bundle params, LoginCallback callback) {
        this.login(callback);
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

    protected abstract void doLogin(LoginCallback callback);
}
