/*
 * A stateless singleton that sends the app's AI wallpaper and face-image requests and turns the
 * JSON replies into small value objects. Each public call builds its URL from the HostConfig host
 * plus a fixed path. It then hands ApiRequest a Function1 that fills the outgoing JSONObject body,
 * together with one of the nested parsers that maps the reply object to a bean. The upload call
 * first shrinks and re-encodes the image to a sibling "_c.jpg" file and uploads that path.
 * postAiPaint merges a Wallpaper's keyword template and engine settings into the request body.
 * Checked exceptions raised while building bodies are rethrown unchecked through sneakyThrow.
 */
package app.ai.api.request;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Iterator;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import app.net.upload.ApiRequest;
import app.net.upload.Result;
import app.net.upload.DataException;
import app.net.upload.HostConfig;
import app.net.upload.ProgressCallback;
import app.ai.model.AiImageResult;
import app.ai.model.Counter;
import app.ai.model.Wallpaper;
import app.ai.api.core.util.ExifHelper;

public final class AiApi {
    /**
     * The only instance, since the constructor is private; AiApi has no instance fields, so all
     * request state lives in each call's arguments and body.
     */
    public static final AiApi INSTANCE = new AiApi();


    private AiApi() {
    }


    /**
     * 获取AI剩余次数
     *
     * @param userId User ID
     * @return 次数
     */
    public final Counter getFreeTimes(String userId) throws DataException {
        // The reply is handed to FreeTimesParser, so the caller gets a Counter whose counts fall
        // back to 0 for missing fields.
        String url = HostConfig.INSTANCE.getHost() + "v1/user/wallpaper/getFreeTimes";
        return ApiRequest.postForm(url, new Function1() {

            // The generic Function1 entry point casts its argument to JSONObject, delegates to the
            // typed overload below and returns Unit; the other anonymous body builders in this
            // class follow the same pattern.
            public Object invoke(Object o) {
                this.invoke((JSONObject) o);
                return Unit.INSTANCE;
            }

            public final void invoke(JSONObject form) {
                try {
                    // With org.json, putting a null value removes the key, so a null userId sends
                    // no userId field at all.
                    form.put("userId", userId);
                } catch (Throwable e) {
                    throw sneakyThrow(e);
                }
            }
        }, FreeTimesParser.INSTANCE);
    }

    /**
     * @param imagePath imagePath
     * @return ImageFileBean
     */
    public final AiApi.ImageFileBean uploadChangeFaceFile(String imagePath, ProgressCallback callback) {
        try {
            // The upload uses the compressed copy when one can be made; otherwise compressImage
            // hands back the original path unchanged.
            String path = compressImage(imagePath);
            String url = HostConfig.INSTANCE.getHost() + "v1/camera/changeface/file/upload";
            // The empty body builder means only the file and ApiRequest's own fields go out;
            // ImageFileParser fills checksum and url from the reply.
            return (AiApi.ImageFileBean) ApiRequest.uploadFile$default(url, path, EmptyBodyBuilder.INSTANCE, callback, ImageFileParser.INSTANCE, false, 32, null);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * @return AiApi.Image2KeyWordBean
     */
    public final AiApi.Image2KeyWordBean postAiWord(String imageUrl, String userId, ProgressCallback callback) throws DataException {
        String url = HostConfig.INSTANCE.getHost() + "ai/innovation/ai_word";
        return ApiRequest.uploadFile(url, "", new Function1() {

            public Object invoke(Object o) {
                this.invoke((JSONObject) o);
                return Unit.INSTANCE;
            }

            public final void invoke(JSONObject body) {
                try {
                    // Every call generates a fresh random UUID nonce and takes the current epoch
                    // milliseconds as a string, so repeated calls carry different values.
                    body.put("nonce", UUID.randomUUID().toString());
                    body.put("timestamp", String.valueOf(System.currentTimeMillis()));
                    body.put("initImageUrl", imageUrl);
                    // When postAiWord$default clears userId to null, this put drops the key
                    // instead of sending an empty value.
                    body.put("userId", userId);
                    body.put("interrogateModel", "clip");
                } catch (Throwable e) {
                    throw sneakyThrow(e);
                }
            }
        }, callback, Image2KeyWordParser.INSTANCE, false);
    }

    /**
     * Bit 2 of mask nulls userId and bit 4 nulls callback; imageUrl is always passed through. For
     * example, mask 6 sends both userId and callback as null.
     */
    public static AiApi.Image2KeyWordBean postAiWord$default(AiApi api, String imageUrl, String userId, ProgressCallback callback, int mask, Object marker) throws DataException {
        if ((mask & 2) != 0) {
            userId = null;
        }

        if ((mask & 4) != 0) {
            callback = null;
        }

        return api.postAiWord(imageUrl, userId, callback);
    }

    /**
     *
     * @param startFrom 分页
     * @param num 取值数量
     * @param userId userId
     * @return 结果
     */
    public final Result getMyWallpapers(int startFrom, int num, String userId) throws DataException {
        String url = HostConfig.INSTANCE.getHost() + "v1/user/wallpaper/mine";
        return ApiRequest.postFormResult$default(url, new Function1() {

            public Object invoke(Object o) {
                this.invoke((JSONObject) o);
                return Unit.INSTANCE;
            }

            public final void invoke(JSONObject body) {
                try {
                    body.put("startFrom", startFrom);
                    body.put("num", num);
                    body.put("userId", userId);
                    // playMode is sent as the fixed array [0, 1, 2], not as a single value.
                    JSONArray playModes = new JSONArray();
                    playModes.put(0);
                    playModes.put(1);
                    playModes.put(2);
                    body.put("playMode", playModes);
                } catch (Throwable e) {
                    throw sneakyThrow(e);
                }
            }
        }, null, 4, null);
    }

    /**
     * Each mask bit replaces one argument before delegating: 16 nulls originWord, 32 nulls
     * oriUserWord, 64 sets playMode to 0, and 128 nulls callback. For example, mask 240 applies
     * all four, while mask 0 passes every argument unchanged.
     */
    public static AiApi.AiCreateBean aiPaint$default(AiApi api, Wallpaper curr, String userId, String changeFaceId, String originUrl,
                                                     String originWord, String oriUserWord, int playMode, ProgressCallback callback, int mask, Object marker) throws DataException {
        if ((mask & 16) != 0) {
            originWord = null;
        }

        if ((mask & 32) != 0) {
            oriUserWord = null;
        }

        if ((mask & 64) != 0) {
            playMode = 0;
        }

        if ((mask & 128) != 0) {
            callback = null;
        }

        return api.postAiPaint(curr, userId, changeFaceId, originUrl, originWord, oriUserWord, playMode, callback);
    }

    /**
     *
     * @param curr 当前作品
     * @param userId 用户ID
     * @param changeFaceId 目标ID
     * @param originUrl 原始地址
     * @param originWord 主要词
     * @param oriUserWord 用户词
     * @param playMode 模式
     * @param callback 进度
     * @return AiCreateBean
     */
    public final AiCreateBean postAiPaint(Wallpaper curr, String userId, String changeFaceId, String originUrl,
                                          String originWord, String oriUserWord, int playMode, ProgressCallback callback) throws DataException {
        String url = HostConfig.INSTANCE.getHost() + "ai/innovation/ai_paint";
        return ApiRequest.uploadFile(url, "", new Function1() {

            public Object invoke(Object o) {
                this.invoke((JSONObject) o);
                return Unit.INSTANCE;
            }

            public final void invoke(JSONObject body) {
                try {
                    body.put("nonce", UUID.randomUUID().toString());
                    body.put("timestamp", String.valueOf(System.currentTimeMillis()));

                    body.put("playMode", playMode);
                    body.put("userId", userId);

                    // The null words are turned into "" here so that template substitution and
                    // buildExtraInfo never see null; oriUserWord itself stays nullable for the
                    // check below.
                    String mainWord = originWord;
                    if (mainWord == null) {
                        mainWord = "";
                    }

                    String userWord = oriUserWord;
                    if (userWord == null) {
                        userWord = "";
                    }

                    // A null keyword on the wallpaper is treated the same as an empty one, which
                    // selects the plain join branch below.
                    String keyWord = curr.getKeyWord();
                    if (keyWord == null) {
                        keyWord = "";
                    }

                    Long wallpaperId = curr.getWallpaperId();
                    CharSequence finalKeyWord;
                    // Without a template, the words are joined with a comma: originWord "cat" and
                    // oriUserWord "dog" give "cat,dog". A null oriUserWord gives just "cat", and a
                    // null originWord with "dog" gives ",dog".
                    if (keyWord.length() == 0) {
                        if (oriUserWord == null) {
                            finalKeyWord = mainWord;
                        } else {
                            // The check is on oriUserWord rather than userWord, so an empty but
                            // non-null user word still adds a trailing comma, as in "cat,".
                            finalKeyWord = mainWord + "," + oriUserWord;
                        }
                    } else {
                        // The wallpaper's keyword is a template with #user# and #clip# placeholders
                        finalKeyWord = StringsKt.replace(StringsKt.replace(keyWord,
                                "#user#", mainWord, false), "#clip#", userWord, false);
                    }

                    // A keyword that ends up empty is sent as "1", so the field is never blank.
                    body.put("keyWord", finalKeyWord.length() == 0 ? "1" : finalKeyWord);
                    // buildExtraInfo omits the words that were defaulted to "", so only words that
                    // were actually supplied appear in extraInfo.
                    body.put("extraInfo", AiApi.INSTANCE.buildExtraInfo(originUrl, mainWord, userWord, wallpaperId, curr.getName()));
                    // engineExtra is a JSON string. When originUrl is non-empty, every string
                    // value under an object key that contains "#replace#" gets originUrl put in
                    // its place; otherwise the string is sent verbatim. A null engineExtra sends
                    // no field.
                    String engineExtra = curr.getEngineExtra();
                    if (engineExtra != null) {
                        // originUrl must be non-null whenever the wallpaper has engineExtra; a
                        // null here throws a NullPointerException, which the catch below rethrows.
                        if (originUrl.length() > 0) {
                            body.put("engineExtra", AiApi.replaceJson(AiApi.INSTANCE, engineExtra, originUrl, "#replace#"));
                        } else {
                            body.put("engineExtra", engineExtra);
                        }
                    }

                    // ratio is sent as an int, while guidingForce and pictureCorrelation are put
                    // as whatever object their getters return.
                    if (curr.getRatio() != null) {
                        body.put("ratio", curr.getRatio().intValue());
                    }

                    String style = curr.getStyle();
                    if (style != null && style.length() != 0) {
                        body.put("style", curr.getStyle());
                    }

                    if (curr.getGuidingForce() != null) {
                        body.put("guidingForce", curr.getGuidingForce());
                    }

                    String engine = curr.getEngine();
                    if (engine != null && engine.length() != 0) {
                        body.put("engine", curr.getEngine());
                    }

                    if (curr.getFacialEnhancement() != null) {
                        // Sent under the name "enableFaceEnhance", not the getter's name.
                        body.put("enableFaceEnhance", curr.getFacialEnhancement().intValue());
                    }

                    if (curr.getColorMania() != null) {
                        body.put("colorMania", curr.getColorMania().intValue());
                    }

                    if (curr.getPictureCorrelation() != null) {
                        body.put("pictureCorrelation", curr.getPictureCorrelation());
                    }

                    originUrl.length();
                } catch (Throwable e) {
                    throw sneakyThrow(e);
                }

            }
        }, callback, AiCreateParser.INSTANCE, false);
    }


    /**
     * @param taskId 任务ID
     */
    public final AiApi.Image2KeyWordBean getAiWordRecord(String taskId) throws DataException {
        // This polls for the result of an earlier postAiWord call by its task id; the reply is
        // mapped the same way as a postAiWord reply.
        String url = HostConfig.INSTANCE.getHost() + "ai/innovation/ai_word/record";
        return (AiApi.Image2KeyWordBean) ApiRequest.uploadFile$default(url, "", new Function1() {

            public Object invoke(Object o) {
                this.invoke((JSONObject) o);
                return Unit.INSTANCE;
            }

            public final void invoke(JSONObject body) {
                try {
                    body.put("nonce", UUID.randomUUID().toString());
                    body.put("timestamp", String.valueOf(System.currentTimeMillis()));
                    body.put("taskId", taskId);
                } catch (Throwable e) {
                    throw sneakyThrow(e);
                }
            }
        }, null, KeyWordRecordParser.INSTANCE, false, 8, null);
    }

    public final AiImageResult getAiPaintResult(String taskId) throws DataException {
        String url = HostConfig.INSTANCE.getHost() + "v2/camera/changeface/record/ai_paint_result";
        // AiPaintResultParser keeps only the first entry of the reply's image list.
        return ApiRequest.postForm(url, new Function1() {

            public Object invoke(Object o) {
                this.invoke((JSONObject) o);
                return Unit.INSTANCE;
            }

            public final void invoke(JSONObject body) {
                try {
                    // The task id is sent under the key "id", not "taskId".
                    body.put("id", taskId);
                } catch (Throwable e) {
                    throw sneakyThrow(e);
                }
            }
        }, AiPaintResultParser.INSTANCE);
    }

    /**
     * @param creationId 作品ID
     *
     * @return result
     */
    public final Result deleteWallpaper(int creationId, String userId) throws DataException {
        // The reply is returned as ApiRequest's generic Result, with no bean parser supplied.
        String url = HostConfig.INSTANCE.getHost() + "v1/user/wallpaper/delete";
        return ApiRequest.postFormResult$default(url, new Function1() {

            public Object invoke(Object o) {
                this.invoke((JSONObject) o);
                return Unit.INSTANCE;
            }

            public final void invoke(JSONObject body) {
                try {
                    body.put("creationId", creationId);
                    body.put("userId", userId);
                } catch (Throwable e) {
                    throw sneakyThrow(e);
                }
            }
        }, null, 4, null);
    }


    // Recursively replaces oriUrl with newUrl in every string value of the JSON tree
    private final void replaceInJson(Object json, String newUrl, String oriUrl) {
        // Only string values held directly under an object key are rewritten. Nested objects are
        // walked, and arrays are walked so that objects inside them are reached, but a string
        // element of an array hits neither branch and stays as it is.
        try {
            if (json instanceof JSONObject) {
                JSONObject obj = (JSONObject) json;
                Iterator<String> keys = obj.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Object v = obj.get(key);
                    // Replacement is literal and case-sensitive and covers every occurrence in the
                    // value: "a#replace#b#replace#" with newUrl "u" becomes "aub u" without the
                    // space, that is "aubu".
                    if (v instanceof String && StringsKt.contains((CharSequence) v, oriUrl, false)) {
                        obj.put(key, StringsKt.replace((String) v, oriUrl, newUrl, false));
                        continue;
                    }
                    // JSONObject.get throws for a missing key and returns JSONObject.NULL rather
                    // than null, so this check does not fail for values read here; numbers,
                    // booleans and non-matching strings recurse into neither branch and are left
                    // untouched.
                    Intrinsics.checkNotNull(v);
                    replaceInJson(v, newUrl, oriUrl);
                }
            } else if (json instanceof JSONArray) {
                // The length is read once before the loop; the loop only reads elements, so the
                // array does not change size while it runs.
                JSONArray arr = (JSONArray) json;
                int length = arr.length();

                for (int i = 0; i < length; i++) {
                    Object v = arr.get(i);
                    Intrinsics.checkNotNull(v);
                    replaceInJson(v, newUrl, oriUrl);
                }
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * optString returns "" when "id" is absent, so both paths yield a non-null id, "" when nothing
     * usable came back.
     */
    private final AiApi.AiCreateBean toCreateBean(Object json) {
        if (json instanceof JSONObject) {
            return new AiApi.AiCreateBean(((JSONObject) json).optString("id"));
        }

        return new AiApi.AiCreateBean("");
    }

    // Downscales and re-encodes the image as JPEG next to the original; falls back to the original path
    private final String compressImage(String path) {
        // A path that does not point to an existing file is returned as is, and the upload then
        // uses it directly.
        File file = new File(path);
        if (!file.exists()) {
            return path;
        }
        String compressedPath = compressedPath(path);
        File compressedFile = new File(compressedPath);
        // An existing "_c.jpg" is reused without checking whether the source changed since it was
        // written.
        if (compressedFile.exists()) {
            return compressedPath;
        }
        // The first decode with inJustDecodeBounds only fills outWidth, outHeight and outMimeType
        // and allocates no pixels.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Byte size in MiB: a file of 6,291,456 bytes gives 6.0, which exceeds 5 and forces a real
        // decode.
        float sizeInMb = file.length() / 1024.0F / 1024.0F;
        // Only oversized images switch to a pixel decode. For one that is 2000 pixels or less on
        // both sides and 5 MiB or smaller, inJustDecodeBounds stays true, the next decodeFile
        // returns null, and the original path is uploaded unchanged.
        if (options.outWidth > 2000 || options.outHeight > 2000 || sizeInMb > 5.0F) {
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize(options.outWidth, options.outHeight);
        }

        FileOutputStream fos = null;
        ByteArrayOutputStream baos = null;
        try {
            // With the sample size set, for example 3000x2000 at sample 2, the bitmap decodes at
            // about 1500x1000.
            Bitmap tmp = BitmapFactory.decodeFile(path, options);
            if (tmp == null) {
                return path;
            }
            // The rotation angle from ExifHelper is applied only to JPEG sources; other formats
            // are re-encoded unrotated.
            if (Intrinsics.areEqual(options.outMimeType, "image/jpg")
                    || Intrinsics.areEqual(options.outMimeType, "image/jpeg")) {
                tmp = rotateBitmap(tmp, ExifHelper.getRotation(path) * 1.0F);
            }
            // The image is encoded to memory at JPEG quality 75 first and then written to the file
            // in one call.
            baos = new ByteArrayOutputStream();
            tmp.compress(Bitmap.CompressFormat.JPEG, 75, baos);
            fos = new FileOutputStream(compressedFile);
            fos.write(baos.toByteArray());
            fos.flush();
            baos.close();
            tmp.recycle();
        } catch (Exception e) {
            // For any Exception, the streams are closed, the partial "_c.jpg" is deleted so a
            // later call will not reuse it, and the original path is returned.
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ignored) {
                }
            }
            if (baos != null) {
                try {
                    baos.close();
                } catch (Exception ignored) {
                }
            }
            compressedFile.delete();
            return path;
        } catch (Throwable e) {
            // Throwables that are not Exceptions get the same cleanup but are rethrown, so the
            // caller sees them.
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ignored) {
                }
            }
            if (baos != null) {
                try {
                    baos.close();
                } catch (Exception ignored) {
                }
            }
            compressedFile.delete();
            throw e;
        }
        // Reached only after a successful write; the streams are closed quietly and the compressed
        // path is returned.
        try {
            fos.close();
        } catch (Exception ignored) {
        }
        try {
            baos.close();
        } catch (Exception ignored) {
        }
        return compressedPath;
    }

    /**
     * Matrix.postRotate takes degrees. If creating the bitmap fails, the source is returned
     * unrotated and still usable.
     */
    private final Bitmap rotateBitmap(Bitmap source, float angle) {
        try {
            Matrix matrix = new Matrix();
            matrix.postRotate(angle);
            Bitmap adjustedBitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
            if (adjustedBitmap == null) {
                return source;
            }
            // createBitmap may return the source itself when no transform is needed, for example
            // at angle 0. The source is recycled only when it is a different object, so the
            // returned bitmap is never recycled.
            if (!Intrinsics.areEqual(adjustedBitmap, source)) {
                source.recycle();
            }
            return adjustedBitmap;
        } catch (Exception e) {
            return source;
        }
    }

    /**
     * A static bridge that the nested AiCreateParser uses to reach the private toCreateBean.
     */
    public static final AiApi.AiCreateBean parseCreateBean(AiApi api, Object json) {
        return api.toCreateBean(json);
    }

    /**
     * A static bridge used inside postAiPaint's body builder; note that the argument order is new
     * value first, then the text to find.
     */
    public static final String replaceJson(AiApi api, String jsonStr, String newUrl, String oriUrl) {
        return api.replaceInJsonString(jsonStr, newUrl, oriUrl);
    }

    private final String replaceInJsonString(String jsonStr, String newUrl, String oriUrl) {
        try {
            // Only a JSON object string is accepted. Invalid JSON, or a top-level array, throws
            // here, and the input string is returned unchanged.
            JSONObject obj = new JSONObject(jsonStr);
            replaceInJson(obj, newUrl, oriUrl);
            jsonStr = obj.toString();
        } catch (Exception e) {
        }

        return jsonStr;
    }

    /**
     * For example, "/a/b/photo.png" becomes "/a/b/photo_c.jpg", and "/a.b/photo" becomes
     * "/a.b/photo_c.jpg". A null or blank path gives "".
     */
    private final String compressedPath(String path) {
        // A blank path maps to "". compressImage only calls this after confirming the file exists,
        // so that case is not reached from there.
        if (path == null || StringsKt.isBlank(path)) {
            return "";
        }
        int lastIndex = StringsKt.lastIndexOf(path, ".", StringsKt.getLastIndex(path), false);
        // A dot at or before the last slash belongs to a directory, or is missing when both are
        // -1, so the whole path is kept. A name with no slash such as "photo" becomes
        // "photo_c.jpg", and ".hidden" becomes "_c.jpg".
        String rmSuffix = lastIndex <= path.lastIndexOf('/') ? path : path.substring(0, lastIndex);
        return rmSuffix + "_c.jpg";
    }

    // Sample size for decoding, chosen from the larger side rounded up to even
    private final int sampleSize(int width, int height) {
        // Each tier boundary is even, so rounding an odd side up never moves it into a higher
        // tier; 3999 becomes 4000 and still gives 2.
        if (width % 2 == 1) {
            ++width;
        }

        if (height % 2 == 1) {
            ++height;
        }

        int size = Math.max(width, height);
        int length;
        // Each tier is a power of two that brings the longer side down to at most 2000 pixels:
        // 4001 by 3000 gives 4, and 8000 divided by 4 gives 2000.
        if (size <= 2000) {
            length = 1;
        } else if (size <= 4000) {
            length = 2;
        } else if (size <= 8000) {
            length = 4;
        } else if (size <= 16000) {
            length = 8;
        } else if (size <= 32000) {
            length = 16;
        } else if (size <= 64000) {
            length = 32;
        } else if (size <= 128000) {
            length = 64;
        } else {
            // Past 128000, the smallest power of two not below ceil(size / 2000) is found,
            // starting at 2^6. For example, size 130000 gives step 65, which exceeds 64, so ratio
            // becomes 7 and the result is 128.
            double step = Math.ceil(size * 1.0 / 2000);

            int ratio;
            for (ratio = 6; step > Math.pow(2.0, ratio); ++ratio) {
            }

            return (int) Math.pow(2.0, ratio);
        }

        return length;
    }

    /**
     * Only non-empty values are added, so originUrl "u" with every other argument empty or null
     * yields {"originUrl":"u"}. wallpaperId is also skipped when it is 0.
     */
    public final String buildExtraInfo(String originUrl, String userKeyword, String clipWord, Long wallpaperId, String wallpaperName) {
        try {
            JSONObject extraJson = new JSONObject();
            // A null originUrl removes the key under org.json's put rules, so it is the only field
            // that can be missing even though it is put without a check.
            extraJson.put("originUrl", originUrl);
            if (userKeyword != null && userKeyword.length() != 0) {
                extraJson.put("userKeyword", userKeyword);
            }

            if (clipWord != null && clipWord.length() != 0) {
                extraJson.put("clipWord", clipWord);
            }

            if (wallpaperId != null && wallpaperId.longValue() != 0L) {
                extraJson.put("wallpaperId", wallpaperId.longValue());
            }

            if (wallpaperName != null && wallpaperName.length() != 0) {
                extraJson.put("wallpaperName", wallpaperName);
            }

            return extraJson.toString();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows checked exceptions without declaring them, as Kotlin code does
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the call just throws the given Throwable. The
        // RuntimeException return type only lets callers write "throw sneakyThrow(e)", which
        // satisfies Java's flow checks; the method never returns.
        throw (T) thrown;
    }

    /**
     * The shared, stateless parser for postAiPaint replies; the value passed to super is the
     * function's arity of one.
     */
    private static final class AiCreateParser extends Lambda<AiApi.AiCreateBean> implements Function1<Object, AiApi.AiCreateBean> {
        public static final AiApi.AiCreateParser INSTANCE = new AiApi.AiCreateParser();

        @Override
        public final AiApi.AiCreateBean invoke(Object o) {
            return AiApi.parseCreateBean(AiApi.INSTANCE, o);
        }

        AiCreateParser() {
            super(1);
        }
    }

    /**
     * Reads the first element of "changeImages". A missing list or element leaves both URLs null,
     * and they become "" on return.
     */
    private static final class AiPaintResultParser extends Lambda<AiImageResult> implements Function1<Object, AiImageResult> {
        public static final AiApi.AiPaintResultParser INSTANCE = new AiApi.AiPaintResultParser();

        @Override
        public final AiImageResult invoke(Object o) {
            String url = null;
            String thumbUrl = null;
            if (o instanceof JSONObject) {
                JSONArray images = ((JSONObject) o).optJSONArray("changeImages");
                if (images != null) {
                    // optString returns "" for missing keys, so an element without "url" or
                    // "thumbUrl" already gives "" here.
                    JSONObject img = images.optJSONObject(0);
                    if (img != null) {
                        url = img.optString("url");
                        thumbUrl = img.optString("thumbUrl");
                    }
                }
            }

            return new AiImageResult(url == null ? "" : url, thumbUrl == null ? "" : thumbUrl);
        }

        AiPaintResultParser() {
            super(1);
        }
    }

    /**
     * The body builder for requests that add no fields of their own; it leaves the JSONObject
     * untouched.
     */
    private static final class EmptyBodyBuilder extends Lambda implements Function1 {

        public static final AiApi.EmptyBodyBuilder INSTANCE = new AiApi.EmptyBodyBuilder();

        @Override
        public Object invoke(Object o) {
            this.invoke((JSONObject) o);
            return Unit.INSTANCE;
        }

        public final void invoke(JSONObject it) {
        }

        EmptyBodyBuilder() {
            super(1);
        }
    }

    /**
     * optInt defaults to 0, so a missing count reads as 0. When the reply is not a JSONObject, the
     * Counter is returned without any setter being called.
     */
    private static final class FreeTimesParser extends Lambda<Counter> implements Function1<Object, Counter> {

        public static final AiApi.FreeTimesParser INSTANCE = new AiApi.FreeTimesParser();

        @Override
        public final Counter invoke(Object o) {
            Counter counter = new Counter();
            if (o instanceof JSONObject) {
                JSONObject json = (JSONObject) o;
                counter.setMaxTimes(json.optInt("maxTimes"));
                counter.setUsedTimes(json.optInt("usedTimes"));
                counter.setLeftTimes(json.optInt("leftTimes"));
            }

            return counter;
        }

        FreeTimesParser() {
            super(1);
        }
    }

    /**
     * Maps a postAiWord reply: "id" goes to id and "output" goes to keyword. A non-object reply
     * gives a bean with both fields null.
     */
    private static final class Image2KeyWordParser extends Lambda<AiApi.Image2KeyWordBean> implements Function1<Object, AiApi.Image2KeyWordBean> {

        public static final AiApi.Image2KeyWordParser INSTANCE = new AiApi.Image2KeyWordParser();

        @Override
        public final AiApi.Image2KeyWordBean invoke(Object o) {
            return o instanceof JSONObject ? new AiApi.Image2KeyWordBean(((JSONObject) o).optString("id"), ((JSONObject) o).optString("output")) : new AiApi.Image2KeyWordBean(null, null);
        }

        Image2KeyWordParser() {
            super(1);
        }
    }

    private static final class ImageFileParser extends Lambda<AiApi.ImageFileBean> implements Function1<Object, AiApi.ImageFileBean> {

        public static final AiApi.ImageFileParser INSTANCE = new AiApi.ImageFileParser();

        @Override
        public final AiApi.ImageFileBean invoke(Object o) {
            // Mask 3 nulls both fields, so a reply that is not a JSONObject yields a bean with
            // null checksum and url.
            AiApi.ImageFileBean imageFileBean = new AiApi.ImageFileBean(null, null, 3, null);
            if (o instanceof JSONObject) {
                JSONObject json = (JSONObject) o;
                imageFileBean.setChecksum(json.optString("checksum"));
                imageFileBean.setUrl(json.optString("url"));
            }

            return imageFileBean;
        }

        ImageFileParser() {
            super(1);
        }
    }

    /**
     * Maps the record reply exactly as Image2KeyWordParser maps postAiWord: missing keys give "",
     * and a non-object reply gives nulls.
     */
    private static final class KeyWordRecordParser extends Lambda<AiApi.Image2KeyWordBean> implements Function1<Object, AiApi.Image2KeyWordBean> {
        public static final AiApi.KeyWordRecordParser INSTANCE = new AiApi.KeyWordRecordParser();

        @Override
        public final AiApi.Image2KeyWordBean invoke(Object o) {
            if (o instanceof JSONObject) {
                JSONObject obj = (JSONObject) o;
                return new AiApi.Image2KeyWordBean(obj.optString("id"), obj.optString("output"));
            } else {
                return new AiApi.Image2KeyWordBean(null, null);
            }
        }

        KeyWordRecordParser() {
            super(1);
        }
    }

    /**
     * An immutable holder for the task id returned by postAiPaint; equality and hash depend only
     * on id, and a null id hashes to 0.
     */
    public static final class AiCreateBean {
        private final String id;

        public final String getId() {
            return this.id;
        }

        public AiCreateBean(String id) {
            super();
            this.id = id;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof AiApi.AiCreateBean)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.id, ((AiApi.AiCreateBean) other).id);
            }
        }

        @Override
        public int hashCode() {
            return this.id == null ? 0 : this.id.hashCode();
        }

        @Override
        public String toString() {
            return "AiCreateBean(id=" + this.id + ")";
        }
    }

    /**
     * Holds a task id and the text read from "output"; there are no setters, so after construction
     * the fields do not change.
     */
    public static final class Image2KeyWordBean {
        private String id;

        public final String getId() {
            return this.id;
        }

        private String keyword;

        public final String getKeyword() {
            return this.keyword;
        }


        /**
         * Mask 3 sets both bits, so this constructor produces id and keyword both null.
         */
        public Image2KeyWordBean() {
            this(null, null, 3, null);
        }

        public Image2KeyWordBean(String id, String keyword) {
            super();
            this.id = id;
            this.keyword = keyword;
        }

        /**
         * Bit 1 of mask replaces id with null and bit 2 replaces keyword with null; any other bits
         * are ignored.
         */
        public Image2KeyWordBean(String id, String keyword, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? null : id, (mask & 2) != 0 ? null : keyword);
        }

        @Override
        public String toString() {
            return "Image2KeyWordBean(id=" + this.id + ", keyword=" + this.keyword + ")";
        }

        @Override
        public int hashCode() {
            // Combines the two field hashes as 31 * hash(id) + hash(keyword), with a null field
            // counting as 0.
            int result = this.id == null ? 0 : this.id.hashCode();
            return result * 31 + (this.keyword == null ? 0 : this.keyword.hashCode());
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof AiApi.Image2KeyWordBean)) {
                return false;
            } else if (!Intrinsics.areEqual(this.id, ((AiApi.Image2KeyWordBean) other).id)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.keyword, ((AiApi.Image2KeyWordBean) other).keyword);
            }
        }
    }

    /**
     * Filled in by ImageFileParser through its setters. Because equals and hashCode read the
     * mutable checksum and url, changing either field after the bean is placed in a hashed
     * collection changes its hash.
     */
    public static final class ImageFileBean {
        private String checksum;

        public final void setChecksum(String checksum) {
            this.checksum = checksum;
        }

        public final void setUrl(String url) {
            this.url = url;
        }

        private String url;

        public ImageFileBean() {
            this(null, null, 3, null);
        }


        public ImageFileBean(String checksum, String url) {
            super();
            this.checksum = checksum;
            this.url = url;
        }

        /**
         * As in Image2KeyWordBean, bit 1 nulls checksum and bit 2 nulls url, so the no-argument
         * constructor starts with both fields null.
         */
        public ImageFileBean(String checksum, String url, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? null : checksum, (mask & 2) != 0 ? null : url);
        }

        public final String getUrl() {
            return this.url;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof AiApi.ImageFileBean)) {
                return false;
            } else if (!Intrinsics.areEqual(this.checksum, ((AiApi.ImageFileBean) other).checksum)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.url, ((AiApi.ImageFileBean) other).url);
            }
        }

        @Override
        public int hashCode() {
            // Combines the two field hashes as 31 * hash(checksum) + hash(url), with a null field
            // counting as 0.
            int result = (this.checksum == null ? 0 : this.checksum.hashCode()) * 31;
            return result + (this.url != null ? this.url.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "ImageFileBean(checkSum=" + this.checksum + ", url=" + this.url + ")";
        }
    }
}
