/*
 * Rewrites each outgoing request to carry a User-Agent and, when the account has a psu and both
 * certificates, a Cookie header. A fixed account can be passed in; otherwise the stored account is
 * read on each call. Requests with a body get a cookie built from the decoded body text, while
 * body-less requests get only the psu value.
 */
package org.melberio.sdk.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;

import org.melberio.sdk.sdk.helper.AccountUtils;
import org.garrobex.account.sdk.model.Account2;
import org.melberio.sdk.util.CookieUtil;
import org.melberio.sdk.util.StatusUtil;
import org.melberio.sdk.util.UserAgent;
import org.melberio.sdk.Callback2.BodyReader;

public class CookieInterceptor extends BodyReader {

    Context context;
    Account2 account;

    public CookieInterceptor(Context context) {
        this.context = context.getApplicationContext();
    }

    public CookieInterceptor(Context context, Account2 account) {
        this.context = context.getApplicationContext();
        this.account = account;
    }

    @Override
    public Request intercept(Request request) {
        Request.Builder builder = request.newBuilder();

        // An account given to the constructor takes precedence; the stored account is only a
        // fallback.
        Account2 account = this.account;

        if (account == null) {
            account = AccountUtils.getAccount(context);
        }

        String psu = StatusUtil.getPsu(account);
        String clientCert = StatusUtil.getClientCert(account);
        String serverCert = StatusUtil.getServerCert(account);

        // All three values must be non-empty; otherwise the request goes out with just the
        // User-Agent header.
        if(!TextUtils.isEmpty(psu) && !TextUtils.isEmpty(clientCert) && !TextUtils.isEmpty(serverCert)){
            String cookie = null;
            RequestBody body = request.body();

            if(body == null) {
                cookie = "psu="+psu;
            } else {
                try {
                    // The body is copied into a separate buffer so its text can be fed to the
                    // cookie builder.
                    Buffer buffer = new Buffer();
                    body.writeTo(buffer);
                    Charset charset = Charset.forName("UTF-8");
                    MediaType contentType = body.contentType();
                    if (contentType != null) {
                        // The content type's charset wins; UTF-8 is used when the body declares
                        // none.
                        charset = contentType.charset(charset);
                    }
                    cookie = CookieUtil.buildCookieWithDecode(context, clientCert, psu, serverCert, buffer.readString(charset), true);
                } catch(Exception e) {
                    Log.w("CookieInterceptor", "Failed to build cookie from request body", e);
                }
            }
            if(TextUtils.isEmpty(cookie)) {
                // If the credentials exist but no cookie could be built, null is returned instead
                // of a request.
                return null;
            }
            
            builder.header("Cookie", cookie);
        }

        builder.header("User-Agent", UserAgent.getUserAgent());
        return builder.build();
    }

    @Override
    public String read(String responseBody) {
        // Response bodies are not read here; the result is always null.
        return null;
    }
}
