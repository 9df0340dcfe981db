/*
 * Base for parsers that check a JSON reply for an error code before a subclass parses it. parse
 * throws HttpException for empty or malformed text and for any nonzero code, telling the SdkFacade
 * error handler first when one is set. Otherwise it passes the same text to parseBody and leaves
 * the parsed object in json.
 */
package org.melberio.sdk.Callback2;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import org.melberio.sdk.SdkFacade;
import org.melberio.sdk.net.api.Parser;

public abstract class JsonResponseParser<T> implements Parser<T> {

    protected Context context;
    protected int errorCode;
    protected String errorMsg;
    protected JSONObject json;

    public JsonResponseParser(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public T parse(boolean cache, String result) throws HttpException {
        if (result == null || result.isEmpty()) {
            throw new HttpException(-4115, "result is null");
        }
        try {
            json = new JSONObject(result);
            // A missing error_code gives -4112, which counts as success: {"data":1} reaches
            // parseBody, while {"error_code":7,"error_msg":"x"} throws code 7 with message x.
            errorCode = json.optInt("error_code", -4112);
            errorMsg = json.optString("error_msg");
            if (errorCode != 0 && errorCode != -4112) {
                if (SdkFacade.getErrorHandler() != null) {
                    SdkFacade.getErrorHandler().onError(context, errorCode, errorMsg);
                }
                throw new HttpException(errorCode, errorMsg);
            }
        } catch (JSONException e) {
            throw new HttpException(-4115, "");
        }
        return parseBody(result);
    }

    /**
     * 具体实现这个方法来解析响应内容
     * @param body 响应内容
     * @return data
     */
    protected abstract T parseBody(String body) throws HttpException;
}
