/*
 * parse checks the reply, keeps json, errorCode and errorMsg in fields, then gives the source to
 * extractData, which subclasses may override to return another part of the reply. The fields hold
 * the values from the most recent parse call.
 */
package org.melberio.sdk.Callback2;

import android.content.Context;

import androidx.annotation.CallSuper;

import org.json.JSONException;
import org.json.JSONObject;

import org.melberio.sdk.SdkFacade;
import org.melberio.sdk.net.api.Parser;

/**
 * Parses a JSON reply and returns its data field; any error is thrown as HttpException after the SDK
 * error handler, if set, is told.
 */
public class HttpClientHolder implements Parser<String> {
    protected JSONObject json;
    protected int        errorCode;
    protected String     errorMsg;
    protected Context context;

    public HttpClientHolder(Context context) {
        // Only the application context is kept, so the holder does not keep the caller's Activity
        // alive.
        this.context = context.getApplicationContext();
    }

    @Override
    @CallSuper
    public String parse(boolean isSuccessful, String source) throws HttpException {
        // Null and empty input fail the same way, with -4115, before any JSON parsing.
        if (source == null || source.isEmpty()) {
            throw new HttpException(-4115, "result is null");
        }
        try {
            json = new JSONObject(source);
            // a missing error_code (-4112) is treated like success
            errorCode = json.optInt("error_code", -4112);
            errorMsg = json.optString("error_msg");

            // For example, {"error_code":7,"error_msg":"x"} makes the handler get (context, 7,
            // "x") and then HttpException(7, "x") is thrown; that exception is not a
            // JSONException, so the catch below lets it through.
            if (!(errorCode == 0 || errorCode == -4112)) {
                if (SdkFacade.getErrorHandler() != null) {
                    SdkFacade.getErrorHandler().onError(context, errorCode, errorMsg);
                }
                throw new HttpException(errorCode, errorMsg);
            }
        } catch (JSONException e) {
            throw new HttpException(-4115, "");
        }
        return extractData(source);
    }

    protected String extractData(String source) throws HttpException {
        // optString gives an empty string when data is absent; source comes back only if json was
        // never set.
        return json != null ? json.optString("data") : source;
    }
}
