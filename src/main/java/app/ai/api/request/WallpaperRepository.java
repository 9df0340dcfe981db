/*
 * Fetches wallpaper category lists from a remote endpoint and keeps a per-category copy of the
 * first page on disk. getWallpapers chooses between that copy and a network POST. It reads the
 * file only when the call is not forced, asks for the first page (startFrom 0), and the stored
 * timestamp is under an hour old. A POST response is handed to CacheSaver, which passes first
 * pages to parseAndCache; that method writes the file and then the timestamp under names built
 * from the same classifyId that isCacheFresh and readCache rebuild. parseClassifyList separately
 * turns a JSONObject holding a classifyList array into a PageResult of WallpaperList entries.
 */
package app.ai.api.request;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.zenvenix.core.SdkFacade;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.text.StringsKt;

import app.net.upload.DataException;
import app.net.upload.HostConfig;
import app.net.upload.PageResult;
import app.net.upload.Result;
import app.net.upload.ApiRequest;
import app.ai.wallpaper.net.cache.FileCache;
import app.ai.model.Wallpaper;
import app.ai.model.WallpaperList;

public final class WallpaperRepository {

    /**
     * Single shared instance; CacheSaver calls back into it to store responses.
     */
    public static final WallpaperRepository INSTANCE = new WallpaperRepository();

    /**
     * Preferences are opened on the first getPrefs call, not when the class loads.
     */
    private static final Lazy prefs$delegate = LazyKt.lazy(PrefsProvider.INSTANCE);

    private WallpaperRepository() {
    }

    private final SharedPreferences getPrefs() {
        return (SharedPreferences) prefs$delegate.getValue();
    }

    private final String buildUrl(String path) {
        String base = HostConfig.INSTANCE.getHost();
        // With base "h" and path "v1/wallpaper/list" this gives "h/v1/wallpaper/list"; with base
        // "h/" the slash is not doubled.
        return base + (StringsKt.endsWith(base, "/", false) ? "" : "/") + path;
    }

    /**
     * Any input that is not a JSONObject returns a fresh, unfilled PageResult. The total count is
     * the number of categories, not wallpapers, and a missing classifyList gives a count of 0 and
     * an empty list.
     */
    public final PageResult<WallpaperList> parseClassifyList(Object obj) {
        PageResult<WallpaperList> result = new PageResult<>();
        if (obj instanceof JSONObject) {
            JSONObject json = (JSONObject) obj;
            JSONArray classifyArray = json.optJSONArray("classifyList");
            ArrayList<WallpaperList> list = new ArrayList<>();
            int length = classifyArray != null ? classifyArray.length() : 0;
            result.setTotalCount(length);
            for (int i = 0; i < length; i++) {
                String icon = null;
                JSONObject item;
                // Each field looks the entry up again at index i. An entry that is not an object
                // yields no wallpapers, id 0, empty name, and null describe, banner and icon.
                JSONArray wallpaperArray = (classifyArray == null || (item = classifyArray.optJSONObject(i)) == null) ? null : item.optJSONArray("wallpaperVos");
                long classifyId = (classifyArray == null || (item = classifyArray.optJSONObject(i)) == null) ? 0L : item.optLong("classifyId");
                String classifyName = (classifyArray == null || (item = classifyArray.optJSONObject(i)) == null) ? null : item.optString("classifyName");
                // Defaulting to "" means every Wallpaper built below gets a non-null category
                // name.
                if (classifyName == null) {
                    classifyName = "";
                }
                WallpaperList wallpaperList = new WallpaperList();
                wallpaperList.setClassifyId(classifyId);
                wallpaperList.setClassifyName(classifyName);
                wallpaperList.setDescribe((classifyArray == null || (item = classifyArray.optJSONObject(i)) == null) ? null : item.optString("describe"));
                wallpaperList.setBanner((classifyArray == null || (item = classifyArray.optJSONObject(i)) == null) ? null : item.optString("banner"));
                if (classifyArray != null && (item = classifyArray.optJSONObject(i)) != null) {
                    icon = item.optString("icon");
                }
                // The category's icon value is what gets stored through setCursor.
                wallpaperList.setCursor(icon);
                if (wallpaperArray != null) {
                    int wallpaperCount = wallpaperArray.length();
                    for (int j = 0; j < wallpaperCount; j++) {
                        JSONObject wallpaperJson = wallpaperArray.optJSONObject(j);
                        // Entries in wallpaperVos that are not objects are skipped, so the list
                        // can be shorter than the array.
                        if (wallpaperJson != null) {
                            wallpaperList.getList().add(new Wallpaper(wallpaperJson, classifyId, classifyName));
                        }
                    }
                }
                list.add(wallpaperList);
            }
            result.update(list, json);
        }
        return result;
    }

    /**
     * Sends the same three parameters as requestWallpapers but as a GET, and returns the response
     * unchanged through IdentityParser. Nothing from this path is cached.
     */
    public final Object getClassifyList(long startFrom, int num, int classifyId) throws DataException {
        return ApiRequest.getForm(buildUrl("v1/wallpaper/list"), new ClassifyParamsFiller(num, startFrom, classifyId), IdentityParser.INSTANCE);
    }

    /**
     * Stores the raw response text only when data.classifyList has at least one entry. The
     * timestamp is written after the save call returns, so a save that throws leaves the old
     * timestamp in place. Any exception is rethrown unchecked.
     */
    private final void parseAndCache(String json, int classifyId) {
        try {
            JSONObject data = new JSONObject(json).getJSONObject("data");
            if (data == null) {
                return;
            }
            JSONArray classifyArray = data.getJSONArray("classifyList");
            if (classifyArray == null || classifyArray.length() <= 0) {
                return;
            }
            StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
            Object[] fileArgs = Arrays.copyOf(new Object[]{String.valueOf(classifyId)}, 1);
            // For classifyId 7 this is "tag_new_cache_file_7.json", the same name readCache
            // builds.
            String fileName = String.format("tag_new_cache_file_%s.json", Arrays.copyOf(fileArgs, fileArgs.length));
            Intrinsics.checkNotNullExpressionValue(fileName, "format(format, *args)");
            FileCache.save(SdkFacade.getContext().getCacheDir(), json, fileName);
            StringCompanionObject stringCompanionObject2 = StringCompanionObject.INSTANCE;
            Object[] timeArgs = Arrays.copyOf(new Object[]{String.valueOf(classifyId)}, 1);
            // For classifyId 7 the key is "get_tag_new_time_7", the one isCacheFresh reads.
            String timeKey = String.format("get_tag_new_time_%s", Arrays.copyOf(timeArgs, timeArgs.length));
            Intrinsics.checkNotNullExpressionValue(timeKey, "format(format, *args)");
            getPrefs().edit().putLong(timeKey, System.currentTimeMillis()).apply();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public final Result getWallpapers(int classifyId, long startFrom, int num, boolean forceRefresh) {
        try {
            // For example, with forceRefresh false, startFrom 0 and a save 30 minutes ago, the
            // file is read. Any startFrom other than 0 always goes to the network. If readCache
            // finds nothing usable, the call falls back to the network too.
            if (!forceRefresh && isCacheFresh(classifyId) && startFrom == 0) {
                Result cached = readCache(classifyId);
                return cached != null ? cached : requestWallpapers(startFrom, num, classifyId);
            }
            return requestWallpapers(startFrom, num, classifyId);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Default-argument bridge: each set bit in mask replaces that argument with its default.
    public static Result getWallpapers$default(WallpaperRepository repository, int classifyId, long startFrom, int num, boolean forceRefresh, int mask, Object marker) {
        // Bit 1 (classifyId) has no default. Bit 2 sets startFrom to 0, bit 4 sets num to 10, and
        // bit 8 sets forceRefresh to false.
        if ((mask & 2) != 0) {
            startFrom = 0;
        }
        if ((mask & 4) != 0) {
            num = 10;
        }
        boolean forceRefresh2 = (mask & 8) != 0 ? false : forceRefresh;
        return repository.getWallpapers(classifyId, startFrom, num, forceRefresh2);
    }

    // Default-argument bridge: each set bit in mask replaces that argument with its default.
    public static Object getClassifyList$default(WallpaperRepository repository, long startFrom, int num, int classifyId, int mask, Object marker) throws DataException {
        // Here bit 1 is startFrom, bit 2 is num and bit 4 is classifyId, with defaults 0, 10 and
        // 0.
        if ((mask & 1) != 0) {
            startFrom = 0;
        }
        if ((mask & 2) != 0) {
            num = 10;
        }
        if ((mask & 4) != 0) {
            classifyId = 0;
        }
        return repository.getClassifyList(startFrom, num, classifyId);
    }

    private final boolean isCacheFresh(int classifyId) {
        StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
        Object[] timeArgs = Arrays.copyOf(new Object[]{String.valueOf(classifyId)}, 1);
        String timeKey = String.format("get_tag_new_time_%s", Arrays.copyOf(timeArgs, timeArgs.length));
        Intrinsics.checkNotNullExpressionValue(timeKey, "format(format, *args)");
        // 3600000 ms is one hour. A save at time T is fresh up to T+3599999 and stale from
        // T+3600000. A missing key reads as 0, which is never fresh.
        return System.currentTimeMillis() - getPrefs().getLong(timeKey, 0L) < 3600000;
    }

    private final Result requestWallpapers(long startFrom, int num, int classifyId) throws DataException {
        // Posts the form and gives CacheSaver the response, so only first-page responses from this
        // path reach the disk cache.
        return ApiRequest.postFormResult(buildUrl("v1/wallpaper/list"), new ListParamsFiller(num, startFrom, classifyId), new CacheSaver(startFrom, classifyId));
    }

    private final Result readCache(int classifyId) {
        StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
        Object[] fileArgs = Arrays.copyOf(new Object[]{String.valueOf(classifyId)}, 1);
        String fileName = String.format("tag_new_cache_file_%s.json", Arrays.copyOf(fileArgs, fileArgs.length));
        Intrinsics.checkNotNullExpressionValue(fileName, "format(format, *args)");
        String cached = FileCache.read(SdkFacade.getContext().getCacheDir(), fileName, 10485760L);
        try {
            // A missing or blank file returns null, which sends getWallpapers to the network.
            if (!(cached == null || StringsKt.isBlank(cached))) {
                return new Result.Success(cached);
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Never returns normally. The RuntimeException return type lets callers write "throw
        // sneakyThrow(e)" so the compiler treats that branch as finished.
        throw (T) thrown;
    }

    /**
     * Fills the request body for the POST in requestWallpapers by writing num, startFrom and
     * classifyId into the JSONObject it is handed.
     */
    private static final class ListParamsFiller extends Lambda<Unit> implements Function1<Object, Unit> {
        final int num;
        final long startFrom;
        final int classifyId;

        ListParamsFiller(int num, long startFrom, int classifyId) {
            // The arity passed to Lambda matches Function1's single argument.
            super(1);
            this.num = num;
            this.startFrom = startFrom;
            this.classifyId = classifyId;
        }

        public final void fill(JSONObject rawParams) {
            try {
                rawParams.put("num", this.num);
                rawParams.put("startFrom", this.startFrom);
                rawParams.put("classifyId", this.classifyId);
            } catch (Throwable e) {
                throw sneakyThrow(e);
            }
        }

        @Override
        public Unit invoke(Object obj) {
            // An argument that is not a JSONObject fails here with ClassCastException.
            fill((JSONObject) obj);
            return Unit.INSTANCE;
        }
    }

    /**
     * Holds the same parameters as ListParamsFiller but serves the GET in getClassifyList.
     */
    private static final class ClassifyParamsFiller extends Lambda<Unit> implements Function1<Object, Unit> {
        final int num;
        final long startFrom;
        final int classifyId;

        ClassifyParamsFiller(int num, long startFrom, int classifyId) {
            super(1);
            this.num = num;
            this.startFrom = startFrom;
            this.classifyId = classifyId;
        }

        public final void fill(JSONObject rawParams) {
            try {
                rawParams.put("num", this.num);
                rawParams.put("startFrom", this.startFrom);
                rawParams.put("classifyId", this.classifyId);
            } catch (Throwable e) {
                throw sneakyThrow(e);
            }
        }

        @Override
        public Unit invoke(Object obj) {
            fill((JSONObject) obj);
            return Unit.INSTANCE;
        }
    }

    /**
     * Supplies the SharedPreferences that hold the per-category cache timestamps.
     */
    private static final class PrefsProvider extends Lambda<SharedPreferences> implements Function0<SharedPreferences> {
        public static final PrefsProvider INSTANCE = new PrefsProvider();

        PrefsProvider() {
            super(0);
        }

        @Override
        public final SharedPreferences invoke() {
            // Mode 0 is Context.MODE_PRIVATE.
            return SdkFacade.getContext().getSharedPreferences("ai_share_pref", 0);
        }
    }

    /**
     * Passes the response through untouched, so getClassifyList returns whatever ApiRequest
     * produced, which parseClassifyList can read when it is a JSONObject.
     */
    private static final class IdentityParser extends Lambda<Object> implements Function1<Object, Object> {
        public static final IdentityParser INSTANCE = new IdentityParser();

        IdentityParser() {
            super(1);
        }

        @Override
        public final Object invoke(Object obj) {
            return obj;
        }
    }

    /**
     * Holds the request's startFrom and classifyId so the response callback knows whether and
     * where to cache.
     */
    private static final class CacheSaver extends Lambda<Unit> implements Function1<Object, Unit> {
        final long startFrom;
        final int classifyId;

        CacheSaver(long startFrom, int classifyId) {
            super(1);
            this.startFrom = startFrom;
            this.classifyId = classifyId;
        }

        // Only the first page of a response is cached.
        public final void saveFirstPage(Object resp) {
            // Responses that are not Strings are never cached, whatever the page.
            if (this.startFrom == 0 && (resp instanceof String)) {
                INSTANCE.parseAndCache((String) resp, this.classifyId);
            }
        }

        @Override
        public Unit invoke(Object obj) {
            saveFirstPage(obj);
            return Unit.INSTANCE;
        }
    }
}
