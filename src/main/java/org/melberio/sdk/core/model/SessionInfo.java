package org.melberio.sdk.core.model;

import org.json.JSONObject;

/**
 * The user info the account server returns in "data" for user/info.
 */
public class SessionInfo {
    public String supaNo;
    public String nickname;
    public String pictureUrl;
    public String email;
    public String mobile;

    public static SessionInfo parse(JSONObject data) {
        SessionInfo info = new SessionInfo();
        info.supaNo = data.optString("supa_no");
        info.nickname = data.optString("nickname");
        info.pictureUrl = data.optString("upic");
        info.email = data.optString("email");
        info.mobile = data.optString("mobile");
        return info;
    }
}
