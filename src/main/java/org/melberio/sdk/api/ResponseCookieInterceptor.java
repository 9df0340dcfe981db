/*
 * Reads a login response body without consuming it and takes data.key as the session key, falling
 * back to the stored key when that field is empty. It saves the key to AppSession. It then
 * extracts and verifies login cookies from the Set-Cookie headers with that key and stores them as
 * the session headers.
 */
package org.melberio.sdk.api;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONException;
import org.json.JSONObject;
import org.melberio.sdk.util.CookieUtil;
import org.melberio.sdk.net.api.Processor;

public class ResponseCookieInterceptor implements Processor<Request, Response> {
    Context appContext;
    public ResponseCookieInterceptor(Context appContext){
        this.appContext = appContext.getApplicationContext();
    }

    @Override
    public Response processResponse(Response value) {
        BufferedSource source = value.body().source();
        Buffer buffer=null;
        String sid = null;
        try {
            // Loads the whole body into the source's buffer; reading from a clone leaves those
            // bytes in place, so the body can still be read later.
            source.request(Long.MAX_VALUE);
            buffer = source.buffer();
            // Uses the charset from Content-Type, or UTF-8 when none is declared; a missing data
            // object throws JSONException, which skips all saving below.
            JSONObject jsonObject = new JSONObject(buffer.clone().readString(value.body().contentType().charset(Charset.forName("UTF-8"))));
            sid = jsonObject.getJSONObject("data").optString("key");
            if(TextUtils.isEmpty(sid)) {
                sid = AppSession.getInstance().getKey();
                AppSession.getInstance().saveKey(sid);
            }else{
                AppSession.getInstance().saveKey(sid);
            }
            Map<String,String> loginCookies = CookieUtil.parseLoginCookies(value.headers(), sid);
            // Null means no usable cookies were found, and the session headers are then left as
            // they were.
            if(loginCookies!=null ) {
                //succeed
                AppSession.getInstance().setHeaders(loginCookies);
            }
        }catch (IOException e){

        }catch (JSONException e1){

        }finally {
            if(buffer!=null){
                buffer.close();
            }
        }
        return null;
    }

    @Override
    public Request processRequest(Request value) {
        return null;
    }

}
