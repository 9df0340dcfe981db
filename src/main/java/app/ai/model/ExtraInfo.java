/*
 * Holds the user keyword, origin link, clip word and template name for a record. They are set one
 * at a time and read back only as a JSON string from toJson, which CreationRecord embeds.
 */
package app.ai.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public final class ExtraInfo implements Serializable {
    private String userKeyword;
    private String originUrl;
    private String clipWord;
    private String templateName;

    public final void setTemplateName(String paramString) {
        this.templateName = paramString;
    }

    public final void setClipWord(String paramString) {
        this.clipWord = paramString;
    }

    public final void setUserKeyword(String paramString) {
        this.userKeyword = paramString;
    }

    /**
     * Null fields leave no key, since put drops null values, so a fresh instance gives {}. A
     * JSONException goes to the caller.
     */
    public final String toJson()
            throws JSONException {
        JSONObject localJSONObject = new JSONObject();
        localJSONObject.put("userKeyword", this.userKeyword);
        localJSONObject.put("originUrl", this.originUrl);
        localJSONObject.put("clipWord", this.clipWord);
        localJSONObject.put("templateName", this.templateName);
        return localJSONObject.toString();
    }

    public final void setOriginUrl(String paramString) {
        this.originUrl = paramString;
    }
}
