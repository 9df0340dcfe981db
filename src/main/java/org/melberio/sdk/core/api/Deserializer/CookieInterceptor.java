/*
 * Copies an outgoing OkHttp request and adds a User-Agent header and, when the account holds a
 * sid, access token and random value, a Cookie header. For a request with no body the cookie is
 * just the sid. For a request with a body, CookieUtil builds the cookie from the credentials and
 * the body text. The method returns null instead of a request when the account is null or a needed
 * cookie comes out empty.
 */
package org.melberio.sdk.core.api.Deserializer;

import android.content.Context;
import android.text.TextUtils;

import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;

import org.melberio.sdk.util.CookieUtil;
import org.melberio.sdk.util.UserAgent;
import org.melberio.sdk.Callback2.BodyReader;
import org.garrobex.account.sdk.model.Account2;

public class CookieInterceptor extends BodyReader {
    Context context = null;
    Account2 account;

    public CookieInterceptor(Context context, Account2 account2) {
    // Only the application context is kept, and a null context throws a NullPointerException here.
    this.context = context.getApplicationContext();
    this.account = account2;
}

    @Override
    public String read(String url) {
    return null;
}

    @Override
    public Request intercept(Request chain) {
    Request.Builder builder = chain.newBuilder();
    // A null account gives null rather than the unchanged request, so callers must handle a null
    // result.
    if (this.account==null ) {
        return null;
    }
    String psu = this.account.sid;
    String token = this.account.accessToken;
    String random = this.account.random;
    // The cookie is only attached when all credentials are present
    if (!TextUtils.isEmpty(psu) && !TextUtils.isEmpty(token) && !TextUtils.isEmpty(random)) {
        String body = null;
        RequestBody requestBody = chain.body();
        String cookie;
        // A bodiless request, such as a GET, gets only "psu=<sid>", and the token and random value
        // go unused.
        if (requestBody == null) {
            cookie = "psu=".concat(psu);
        } else {
            Buffer buffer;
            try {
                buffer = new Buffer();
                // The body is copied into a buffer so it can be read as text, in UTF-8 unless the
                // content type names another charset.
                requestBody.writeTo(buffer);
                Charset charset = Charset.forName("UTF-8");
                MediaType contentType = requestBody.contentType();
                if (contentType != null) {
                    charset = contentType.charset(charset);
                }
                body = buffer.readString(charset);
                // Cookie value is derived from the credentials and the request body
                cookie = CookieUtil.buildCookieWithDecode(this.context, token, psu, random, body, true);

            } catch (Exception e) {
                // Any failure while reading the body or building the cookie leaves the cookie
                // null, and the method then returns null.
                cookie = null;
            }
        }
        if (TextUtils.isEmpty(cookie)) {
            return null;
        }
        builder.header("Cookie", cookie);
    }
    // The User-Agent is set on every request that is returned, whether or not a cookie was added.
    builder.header("User-Agent", UserAgent.getUserAgent());
    return builder.build();
}
}
