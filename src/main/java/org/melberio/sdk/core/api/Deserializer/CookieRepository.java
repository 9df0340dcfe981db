package org.melberio.sdk.core.api.Deserializer;

import android.content.Context;
import android.text.TextUtils;

import java.util.Map;

import org.melberio.sdk.Callback2.HttpException;
import org.melberio.sdk.Callback2.JsonResponseParser;
import org.melberio.sdk.core.AccountStore;
import org.melberio.sdk.core.JsonSerializer.Account2;
import org.melberio.sdk.core.api.VipCyclePayPresenter;

/**
 * Builds an Account2 from the presenter's psu cookie, random and token.
 */
public class CookieRepository extends JsonResponseParser<Account2> {

    public CookieRepository(Context context) {
        super(context);
    }
    @Override
    protected Account2 parseBody(String result) throws HttpException {
        Account2 accountInfo = new Account2();
        Map<String ,String> cookies = VipCyclePayPresenter.getInstance().getCookies();
        if (cookies!=null){
            accountInfo.psu = cookies.get("psu");
        }

        String random = VipCyclePayPresenter.getInstance().getRandom();
        String token = VipCyclePayPresenter.getInstance().getToken();

        // An empty random leaves the field at its default.
        if (!TextUtils.isEmpty(random)){
            accountInfo.random = random;
        }
        // Fall back to the stored account's token
        if (token == null){
            // Only a null token triggers this; an empty string is kept as is.
            Account2 account = AccountStore.AccountUtils.getAccount(context);
            if (account != null && account.token != null){
                token = account.token;
            }
        }
        // May still be null when no stored account has a token.
        accountInfo.token = token;
        return accountInfo;
    }
}
