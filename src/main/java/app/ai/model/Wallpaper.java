/*
 * Represents a generation template read from a JSON object, keeping the prompt and engine settings
 * along with the id and name; the other values are read but not stored. The JSON constructor fills
 * missing keys with org.json defaults and passes everything to the full constructor, which keeps
 * eleven of its twenty-six arguments. The nested Defaults builds one fixed template from a locally
 * assembled JSON object through the same path.
 */
package app.ai.model;

import org.json.JSONObject;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class Wallpaper {

    /**
     * Shared instance used to call create(). It holds no state, so each create() builds a new
     * Wallpaper.
     */
    public static final Defaults DEFAULTS = new Defaults(null);
    private final Long wallpaperId;
    private final String pictureCorrelation;
    private final String name;
    private final String engineExtra;
    private final Integer colorMania;
    private final String guidingForce;
    private final String keyWord;
    private final String engine;
    private final Integer facialEnhancement;
    private final String style;
    private final Integer ratio;

    /** Builds a wallpaper from the fixed scribble-to-image default parameters. */
    public static final class Defaults {
        private Defaults() {
        }

        /**
         * Every value is put as a string, and the JSON constructor then coerces them: "2" becomes
         * ratio 2, and "0" becomes 0 for facialEnhancement and colorMania. wallpaperId and name
         * are never put, so they come back as 0 and "".
         */
        public final Wallpaper create() {
            try {
                JSONObject response = new JSONObject();
                // #user# and #clip# are literal markers kept in the keyword text as written.
                response.put("keyWord", "#user#, #clip#");
                response.put("ratio", "2");
                response.put("style", "");
                response.put("guidingForce", "");
                response.put("engine", "CounterfeitV25_25");
                response.put("facialEnhancement", "0");
                response.put("colorMania", "0");
                response.put("pictureCorrelation", "");
                // Stored verbatim as one escaped string, including its #replace# marker; nothing
                // here parses it.
                String engineExtra = "{\\\"sd_mode\\\":\\\"txt2img\\\",\\\"sampler_name\\\":\\\"DPM++ 2M Karras\\\",\\\"width\\\":512,\\\"height\\\":512,\\\"cfg_scale\\\":7,\\\"steps\\\":20,\\\"seed\\\":-1,\\\"controlnet_units\\\":[{\\\"input_image\\\":\\\"#replace#\\\",\\\"weight\\\":1,\\\"module\\\":\\\"scribble\\\",\\\"model\\\":\\\"scribble\\\",\\\"resize_mode\\\":\\\"Scale to Fit (Inner Fit)\\\",\\\"lowvram\\\":false,\\\"processor_res\\\":512,\\\"threshold_a\\\":64,\\\"threshold_b\\\":64,\\\"guidance\\\":1,\\\"guidance_start\\\":0,\\\"guidance_end\\\":1,\\\"guessmode\\\":false}]}";
                response.put("engineExtra", engineExtra);
                // The id and type arguments, 0L and "", are accepted by the full constructor but
                // not stored.
                return new Wallpaper(response, 0L, "");
            } catch (Throwable undeclared) {
                throw rethrow(undeclared);
            }
        }

        // The marker argument is unused.
        public Defaults(DefaultConstructorMarker marker) {
            this();
        }

        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Only wallpaperId, name, ratio, keyWord, pictureCorrelation, style, guidingForce, engine,
     * facialEnhancement, colorMania and engineExtra are kept. The other fifteen arguments are read
     * and dropped, so they may be null.
     */
    public Wallpaper(long id, String type, Long wallpaperId, String name, String previewUrl, String dynamicUrl, String originUrl, Integer ratio, Integer isPayed, Integer payType, String keyWord, String referenceDrawing, String pictureCorrelation, String style, String guidingForce, String engine, Integer facialEnhancement, Integer colorMania, String author, Integer supaNo, String description, Integer isHot, Integer width, Integer height, Double photoRatio, String engineExtra) {
        this.wallpaperId = wallpaperId;
        this.name = name;
        this.ratio = ratio;
        this.keyWord = keyWord;
        this.pictureCorrelation = pictureCorrelation;
        this.style = style;
        this.guidingForce = guidingForce;
        this.engine = engine;
        this.facialEnhancement = facialEnhancement;
        this.colorMania = colorMania;
        this.engineExtra = engineExtra;
    }

    /**
     * Missing keys fall back to org.json defaults: optLong and optInt give 0 and optString gives
     * "", so no stored field built here is ever null. preRatio is read twice, and a missing or
     * non-numeric value reads as NaN and becomes null. The JSON keys supano and preRatio feed
     * supaNo and photoRatio.
     */
    public Wallpaper(JSONObject jsonObject, long paramLong, String paramString) {
        this(paramLong, paramString,
                jsonObject.optLong("wallpaperId"),
                jsonObject.optString("name"),
                jsonObject.optString("previewUrl"),
                jsonObject.optString("dynamicUrl"),
                jsonObject.optString("originUrl"),
                jsonObject.optInt("ratio"),
                jsonObject.optInt("isPayed"),
                jsonObject.optInt("payType"),
                jsonObject.optString("keyWord"),
                jsonObject.optString("referenceDrawing"),
                jsonObject.optString("pictureCorrelation"),
                jsonObject.optString("style"),
                jsonObject.optString("guidingForce"),
                jsonObject.optString("engine"),
                jsonObject.optInt("facialEnhancement"),
                jsonObject.optInt("colorMania"),
                jsonObject.optString("author"),
                jsonObject.optInt("supano"),
                jsonObject.optString("description"),
                jsonObject.optInt("isHot"),
                jsonObject.optInt("width"),
                jsonObject.optInt("height"),
                Double.isNaN(jsonObject.optDouble("preRatio")) ? null : Double.valueOf(jsonObject.optDouble("preRatio")),
                jsonObject.optString("engineExtra"));
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public final Long getWallpaperId() {
        return this.wallpaperId;
    }

    public final String getPictureCorrelation() {
        return this.pictureCorrelation;
    }

    public final String getName() {
        return this.name;
    }

    public final String getEngineExtra() {
        return this.engineExtra;
    }

    public final Integer getColorMania() {
        return this.colorMania;
    }

    public final String getGuidingForce() {
        return this.guidingForce;
    }

    public final String getKeyWord() {
        return this.keyWord;
    }

    public final String getEngine() {
        return this.engine;
    }

    public final Integer getFacialEnhancement() {
        return this.facialEnhancement;
    }

    public final String getStyle() {
        return this.style;
    }

    public final Integer getRatio() {
        return this.ratio;
    }
}
