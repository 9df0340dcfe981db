/*
 * Persists experiment entries as one JSON array string under the key "list" in the private
 * "cloud_experiments" preferences file, reached through SdkFacade's context. Each change reads the
 * whole list with readAll, edits it in memory and writes all of it back with saveAll. Every public
 * method locks on the class, so one read-modify-write cycle cannot interleave with another call,
 * and the nested calls re-enter the same lock.
 */
package app.telemetry;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.zenvenix.core.SdkFacade;

/**
 * Stored experiments (one JSON list in the app's prefs).
 */
public final class CacheDatabase {

    private static SharedPreferences prefs() {
        return SdkFacade.getContext().getSharedPreferences("cloud_experiments", Context.MODE_PRIVATE);
    }

    public static synchronized List<CacheEntry2> readAll() {
        List<CacheEntry2> list = new ArrayList<>();
        try {
            // A missing key reads as an empty array; a parse error partway through returns only
            // the entries read before it.
            JSONArray array = new JSONArray(prefs().getString("list", "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                CacheEntry2 e = new CacheEntry2(o.optString("fid"), o.optString("lid"), o.optString("vid"),
                        o.optString("tag"), o.optLong("updatedAt"), o.optInt("checksum"), o.optLong("endTime"));
                e.enabled = o.optBoolean("enabled");
                list.add(e);
            }
        } catch (Exception ignored) {
        }
        return list;
    }

    public static synchronized boolean saveAll(Collection<CacheEntry2> entries) {
        try {
            JSONArray array = new JSONArray();
            for (CacheEntry2 e : entries) {
                array.put(new JSONObject().put("fid", e.fid).put("lid", e.lid).put("vid", e.vid).put("tag", e.tag)
                        .put("updatedAt", e.updatedAt).put("checksum", e.checksum).put("endTime", e.endTime)
                        .put("enabled", e.enabled));
            }
            // commit writes synchronously; if it returns false, or building the JSON throws, the
            // method returns false.
            return prefs().edit().putString("list", array.toString()).commit();
        } catch (Exception e) {
            return false;
        }
    }

    /** Stores the enabled state of the given experiments. */
    public static synchronized boolean updateAll(Collection<CacheEntry2> entries, boolean enabled) {
        List<CacheEntry2> all = readAll();
        for (CacheEntry2 e : entries) {
            // Matches stored entries via CacheEntry2.equals; entries not found in storage are
            // skipped, not added.
            int i = all.indexOf(e);
            if (i >= 0) {
                all.get(i).enabled = enabled;
            }
        }
        return saveAll(all);
    }

    public static synchronized void removeByTag(String tag) {
        List<CacheEntry2> all = readAll();
        List<CacheEntry2> kept = new ArrayList<>();
        for (CacheEntry2 e : all) {
            // optString turns a missing tag into an empty string, so tag is never null here.
            if (!e.tag.equals(tag)) {
                kept.add(e);
            }
        }
        saveAll(kept);
    }
}
