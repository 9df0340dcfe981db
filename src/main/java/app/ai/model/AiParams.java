/*
 * Collects the request settings for one image generation as nullable fields, set one at a time,
 * and then serialises them with toJson into a flat JSON string. There are no getters, so toJson is
 * how the values leave the object, and CreationRecord nests that string as an object.
 */
package app.ai.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class AiParams implements Serializable {
    private String engineExtra;
    private Double guidingForce;
    private String style;
    private Boolean facialEnhancement;
    private Integer pictureCorrelation;
    private Boolean colorMania;
    private String clipWord;
    private String keyWord;
    private String url;
    private String filePath;
    private String engine;
    /**
     * ratio starts at 2 and is the only field with a default; the others stay null until set.
     * setRatio(null) removes the default.
     */
    private Integer ratio = 2;
    private String userInputKeyword;

    public final void setUserInputKeyword(String paramString) {
        this.userInputKeyword = paramString;
    }

    public final void setRatio(Integer paramInteger) {
        this.ratio = paramInteger;
    }

    public final void setGuidingForce(Double paramDouble) {
        this.guidingForce = paramDouble;
    }

    public final void setEngine(String paramString) {
        this.engine = paramString;
    }

    /**
     * Nulls are omitted because org.json's put drops the key for a null value, so a fresh instance
     * serialises to just {"ratio":2}. A checked JSONException passes to the caller.
     */
    public final String toJson()
            throws JSONException {
        JSONObject localJSONObject = new JSONObject();
        localJSONObject.put("keyWord", this.keyWord);
        localJSONObject.put("userInputKeyword", this.userInputKeyword);
        localJSONObject.put("clipWord", this.clipWord);
        localJSONObject.put("ratio", this.ratio);
        localJSONObject.put("style", this.style);
        // put rejects a NaN Double with a JSONException, so leaving a NaN guidingForce out keeps
        // the whole call from failing; a null one is left out either way.
        Double localDouble = this.guidingForce;
        // guidingForce is only sent when it holds a real number
        if (localDouble != null && !Double.isNaN(localDouble.doubleValue()))
            localJSONObject.put("guidingForce", this.guidingForce);
        localJSONObject.put("engine", this.engine);
        localJSONObject.put("facialEnhancement", this.facialEnhancement);
        localJSONObject.put("colorMania", this.colorMania);
        localJSONObject.put("pictureCorrelation", this.pictureCorrelation);
        localJSONObject.put("filePath", this.filePath);
        localJSONObject.put("url", this.url);
        localJSONObject.put("engineExtra", this.engineExtra);
        return localJSONObject.toString();
    }

    public final void setClipWord(String paramString) {
        this.clipWord = paramString;
    }

    public final void setEngineExtra(String paramString) {
        this.engineExtra = paramString;
    }

    public final void setFacialEnhancement(Boolean paramBoolean) {
        this.facialEnhancement = paramBoolean;
    }

    public final void setColorMania(Boolean paramBoolean) {
        this.colorMania = paramBoolean;
    }

    public final void setStyle(String paramString) {
        this.style = paramString;
    }

    public final void setPictureCorrelation(Integer paramInteger) {
        this.pictureCorrelation = paramInteger;
    }

    public final void setKeyWord(String paramString) {
        this.keyWord = paramString;
    }

    @Override
    public String toString() {
        return "";
    }
}
