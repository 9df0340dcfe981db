/*
 * Checks the error_code of a JSON response before passing the raw text to parseBody. It throws
 * HttpException for empty text, malformed JSON or a non-zero error code. It also stores the parsed
 * object, code and message in inherited fields.
 */
package org.melberio.sdk.core.api.Deserializer;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;
import org.melberio.sdk.api.JsonSerializer;
import org.melberio.sdk.Callback2.HttpException;
import org.garrobex.account.sdk.model.Account2;

public class CookieResponseParser extends JsonSerializer {

    public CookieResponseParser(Context context, int access) {
        super(context, access);
    }

    @Override
    public Account2 parse (boolean checkResponse, String result) throws HttpException {
        if (result == null || result.isEmpty()) {
            throw new HttpException(-4115, "result is null");
        }
        try {
            json = new JSONObject(result);
            // A missing error_code defaults to -4112, so such a response passes, while
            // {"error_code":5} throws code 5.
            errorCode = json.optInt("error_code", -4112);
            errorMsg = json.optString("error_msg");
            // -4112 means the response carried no error code
            if (errorCode != 0 && errorCode != -4112) {
                throw new HttpException(errorCode, errorMsg);
            }
        }catch (JSONException e){
            // Malformed JSON is reported as -4115 with an empty message.
            throw new HttpException(-4115, "");
        }
        // parseBody runs outside the try block, so its exceptions are not remapped.
        return parseBody(result);
    }
}
