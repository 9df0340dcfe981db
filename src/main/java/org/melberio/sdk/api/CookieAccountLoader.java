/*
 * Ignores the response body and returns the account already stored on the device. When the session
 * holds headers, it first copies their psf value into that account's vToken.
 */
package org.melberio.sdk.api;

import android.content.Context;

import java.util.Map;

import org.garrobex.account.sdk.model.Account2;
import org.melberio.sdk.Callback2.HttpException;
import org.melberio.sdk.Callback2.JsonResponseParser;

public class CookieAccountLoader extends JsonResponseParser<Account2>{
    public CookieAccountLoader(Context context) {
        super(context);
    }

    @Override
    protected Account2 parseBody(String httpString) throws HttpException {
        Account2 account = org.melberio.sdk.sdk.helper.AccountUtils.getAccount(this.context);
        Map<String, String> cookies = AppSession.getInstance().getHeaders();
        if(cookies != null){
            account.vToken = cookies.get("psf");
        }
        return account;
    }
}
