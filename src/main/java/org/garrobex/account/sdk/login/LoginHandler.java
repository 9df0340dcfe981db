/*
 * Contract for a login handler: it starts a login with or without a Bundle of parameters, reports
 * through a LoginCallback, and receives named events and activity results. The nested Factory
 * builds a ContextHolder from a Context, checks that the login type is allowed, and then picks the
 * handler class for that type.
 */
package org.garrobex.account.sdk.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.garrobex.account.sdk.exception.ErrorCodeException;
import org.melberio.sdk.core.SessionStore.DbUtils.Deserializer;
import org.melberio.sdk.core.SessionStore.DbUtils.LoginPage;
import org.melberio.sdk.core.SessionStore.DbUtils.OneKeyLoginPage;
import org.melberio.sdk.core.SessionStore.DbUtils.SmsCodeLoginPage;
import org.melberio.sdk.sdk.Continuation.DbUtils.Continuation;
import org.melberio.sdk.sdk.Continuation.DbUtils.DatabaseHelper;
import org.melberio.sdk.sdk.Continuation.DbUtils.JsonSerializer;
import org.melberio.sdk.sdk.Continuation.DbUtils.VipCyclePayPresenter;
import org.melberio.sdk.util.RequestParams;

public interface LoginHandler {
    void login( Bundle bundle, LoginCallback callback);
    void login(LoginCallback callback);
    void handleEvent(String event, LoginCallback callback);
    void onActivityResult(int requestCode, int resultCode, Intent data);
    class Factory{
        public static LoginHandler create(Context context, int loginType) throws ErrorCodeException {
            ContextHolder holder =null;
            // Type 11 gets a holder whose launch and permission calls do nothing, and which
            // accepts any Context rather than only an Activity.
            if (loginType == 11){
                holder = new NoOpActivityHost(context);
            }else{
                holder = new ActivityHost(context);
            }
            return create(holder, loginType);
        }
        public static LoginHandler create( ContextHolder holder, int loginType) throws ErrorCodeException {
            LoginHandler handler ;
            // A disallowed type fails fast with an ErrorCodeException whose error code is the
            // login type itself, e.g. a blocked 9 throws code 9.
            if (!RequestParams.isLoginAllowed(loginType)){
                throw new ErrorCodeException(loginType,"not allow login");
            }
            switch(loginType){
                case 3:
                    handler = new Deserializer(holder, loginType);
                    break;
                case 7:
                    handler = new VipCyclePayPresenter(holder, loginType);
                    break;
                case 8:
                    handler = new LoginPage(holder, loginType);
                    break;
                case 9:
                    handler = new DatabaseHelper(holder, loginType);
                    break;
                case 11:
                    handler = new OneKeyLoginPage(holder, loginType);
                    break;
                case 12:
                    handler = new JsonSerializer(holder, loginType);
                    break;
                case 14:
                    handler = new SmsCodeLoginPage(holder, loginType);
                    break;
                case 15:
                    handler = new Continuation(holder, loginType);
                    break;
                // Any type not listed, such as 5, yields null, so callers must check the result
                // before calling login.
                default:
                    handler = null;
            }
            return handler;
        }
    }
}
