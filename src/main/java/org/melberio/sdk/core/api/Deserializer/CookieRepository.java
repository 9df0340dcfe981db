/*
 * Builds an Account2 from values held by the AppSession singleton and ignores the response text
 * passed to parseBody. The sid comes from the "psu" entry of the session headers and the random
 * value from the session's client cert. The token comes from the session key, or from the stored
 * account when that key is null.
 */
package org.melberio.sdk.core.api.Deserializer;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

import org.melberio.sdk.Callback2.HttpException;
import org.melberio.sdk.Callback2.JsonResponseParser;
import org.melberio.sdk.sdk.helper.AccountUtils;
import org.garrobex.account.sdk.model.Account2;
import org.melberio.sdk.api.AppSession;

public class CookieRepository extends JsonResponseParser<Account2> {

    public CookieRepository(Context context) {
        super(context);
    }
    @Override
    protected Account2 parseBody(String result) throws HttpException {
        Account2 accountInfo = new Account2();
        Map<String ,String> cookies = AppSession.getInstance().getHeaders();
        if (cookies!=null){
            // The sid stays null when the map has no "psu" entry.
            accountInfo.sid = cookies.get("psu");
        }

        String random = AppSession.getInstance().getClientCert();
        String token = AppSession.getInstance().getKey();

        // An empty random value leaves the field at its default.
        if (!TextUtils.isEmpty(random)){
            accountInfo.random = random;
        }
        // Fall back to the stored account's token
        if (token == null){
            // Reached only when the session key is null, so an empty key is kept and returned.
            Account2 account = AccountUtils.getAccount(context);
            if (account != null && account.accessToken != null){
                token = account.accessToken;
            }
        }
        // The token can still be null when neither the session nor the stored account has one.
        accountInfo.accessToken = token;
        return accountInfo;
    }
}
