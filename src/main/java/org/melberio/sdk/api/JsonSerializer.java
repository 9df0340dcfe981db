/*
 * Turns an account-service reply into an Account2 and enriches it from AppSession. Headers saved
 * earlier by the response cookie handler feed the parse. The client certificate becomes the random
 * value, and the server certificate, read as an integer, becomes the status. Finally it broadcasts
 * a register or login action.
 */
package org.melberio.sdk.api;

import android.content.Context;
import android.text.TextUtils;

import org.melberio.sdk.sdk.helper.AccountUtils;
import org.garrobex.account.sdk.model.Account2;
import org.melberio.sdk.util.StatusUtil;
import org.melberio.sdk.Callback2.HttpException;
import org.melberio.sdk.Callback2.JsonResponseParser;
import org.melberio.core.data.AccountNotifier;

/**
 * 账号服务中返回账号请求的解析器
 */
public class JsonSerializer extends JsonResponseParser<Account2> {

    int appId;

    public JsonSerializer(Context context, int appId) {
        super(context);
        this.appId = appId;
    }

    @Override
    protected Account2 parseBody(String content) throws HttpException {
        Account2 account2 = AccountUtils.parseAccount(context,
                json, AppSession.getInstance().getHeaders(), appId);
        String random = AppSession.getInstance().getClientCert();
        String serverCert = AppSession.getInstance().getServerCert();
        // The server certificate text is treated as a number; null means no status was kept in the
        // session.
        Integer status = serverCert == null ? null : Integer.valueOf(serverCert);
        // Validation runs only after the session values have been read, and an invalid account
        // raises error -4115.
        if(!StatusUtil.isValid(account2)) {
            throw new HttpException(-4115, "error parse account");
        }
        if(!TextUtils.isEmpty(random)) {
            account2.random = random;
        }
        // Without a session status, the previously stored account's status is kept, so a re-parse
        // does not reset it.
        if(status == null) {
            Account2 account = AccountUtils.getAccount(context);
            if(account != null){
                status = account.status;
            }
        }
        if(status != null) {
            account2.status = status;
        }
        // The new-user flag picks the broadcast; it reads false when never set, which sends LOGIN.
        if(AppSession.getInstance().isNewUser()){
            AccountNotifier.sendAction(context,"org.njord.account.action.REGISTER");
        }else{
            AccountNotifier.sendAction(context,"org.njord.account.action.LOGIN");
        }
        return account2;
    }

}
