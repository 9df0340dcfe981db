/*
 * Parses session replies by reading the "data" object of the JSON body into a SessionInfo.
 */
package org.melberio.sdk.api;

import android.content.Context;

import org.json.JSONException;

import org.melberio.sdk.core.model.SessionInfo;
import org.melberio.sdk.Callback2.HttpException;
import org.melberio.sdk.Callback2.JsonResponseParser;

/**
 * 账号服务中会话相关请求的解析器
 */
public class SessionParser extends JsonResponseParser<SessionInfo> {

    public SessionParser(Context context) {
        super(context);
    }

    @Override
    protected SessionInfo parseBody(String content) throws HttpException {
        // Both a missing body and a malformed or absent "data" object produce null rather than an
        // exception.
        if(json == null) {
            return null;
        }
        try {
            return SessionInfo.parse(json.getJSONObject("data"));
        } catch(JSONException e) {
            return null;
        }
    }
}
