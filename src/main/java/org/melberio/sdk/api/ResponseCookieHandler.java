/*
 * Copies cookie values parsed from response headers into AppSession, where the account parser
 * later reads them.
 */
package org.melberio.sdk.api;

import android.content.Context;

import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.melberio.sdk.util.CookieUtil;
import org.melberio.sdk.net.api.Processor;

/**
 * 将响应头中解析出的 cookie 存入 AppSession，供之后解析账号时使用
 */
public class ResponseCookieHandler implements Processor<Request, Response> {

    public ResponseCookieHandler(Context context) {
        context.getApplicationContext();
    }

    @Override
    public Response processResponse(Response httpResponse) {
        Map<String, String> cookie = CookieUtil.parsePsfCookie(httpResponse.headers());
        // A null parse leaves any headers saved earlier in place.
        if(cookie != null) {
            AppSession.getInstance().setHeaders(cookie);
        }
        // Always returns null.
        return null;
    }

    @Override
    public Request processRequest(Request request) {
        return null;
    }
}
