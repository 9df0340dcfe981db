package org.garrobex.account.sdk.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.garrobex.account.sdk.exception.ErrorCodeException;
import org.garrobex.account.sdk.login.handlers.OneKeyLoginHandler;
import org.garrobex.account.sdk.login.handlers.Type12LoginHandler;
import org.garrobex.account.sdk.login.handlers.Type14LoginHandler;
import org.garrobex.account.sdk.login.handlers.Type15LoginHandler;
import org.garrobex.account.sdk.login.handlers.Type3LoginHandler;
import org.garrobex.account.sdk.login.handlers.Type7LoginHandler;
import org.garrobex.account.sdk.login.handlers.Type8LoginHandler;
import org.garrobex.account.sdk.login.handlers.Type9LoginHandler;
import org.melberio.sdk.util.RequestParams;

public interface LoginHandler {
    void login( Bundle bundle, LoginCallback callback);
    void login(LoginCallback callback);
    void handleEvent(String event, LoginCallback callback);
    void onActivityResult(int requestCode, int resultCode, Intent data);
    class Factory{
        public static LoginHandler create(Context context, int loginType) throws ErrorCodeException {
            ContextHolder holder =null;
            // Type 11 gets a host that needs no Activity. Every other type casts the context to
            // Activity, so a non-Activity context throws ClassCastException here.
            if (loginType == 11){
                holder = new NoOpActivityHost(context);
            }else{
                holder = new ActivityHost(context);
            }
            return create(holder, loginType);
        }
        public static LoginHandler create( ContextHolder holder, int loginType) throws ErrorCodeException {
            LoginHandler handler ;
            // The allow check runs before the switch, so a disallowed type throws even when a
            // handler exists for it.
            if (!RequestParams.isLoginAllowed(loginType)){
                throw new ErrorCodeException(loginType,"not allow login");
            }
            switch(loginType){
                case 3:
                    handler = new Type3LoginHandler(holder, loginType);
                    break;
                case 7:
                    handler = new Type7LoginHandler(holder, loginType);
                    break;
                case 8:
                    handler = new Type8LoginHandler(holder, loginType);
                    break;
                case 9:
                    handler = new Type9LoginHandler(holder, loginType);
                    break;
                case 11:
                    handler = new OneKeyLoginHandler(holder, loginType);
                    break;
                case 12:
                    handler = new Type12LoginHandler(holder, loginType);
                    break;
                case 14:
                    handler = new Type14LoginHandler(holder, loginType);
                    break;
                case 15:
                    handler = new Type15LoginHandler(holder, loginType);
                    break;
                // An allowed type without a case, e.g. 10, returns null, so callers must check the
                // result.
                default:
                    handler = null;
            }
            return handler;
        }
    }
}
