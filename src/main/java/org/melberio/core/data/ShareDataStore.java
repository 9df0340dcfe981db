/*
 * Stores text values by key in a "share_data" table reached through the content provider URI from
 * DbProvider. put turns a supported value into text and inserts it; the table's unique key with ON
 * CONFLICT REPLACE makes a later insert for the same key overwrite the earlier row. getValue
 * queries by key and returns the stored text or null. ShareDataTable.create supplies that table's
 * schema.
 */
package org.melberio.core.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.melberio.sdk.util.RequestParams;

public class ShareDataStore {

    public static void setSupaNo(Context context, String v) {
        ShareDataStore.put(context, "Key_supa_no", v);
    }

    /**
     * Returns null when the cursor is null, has no rows, or reading throws. Because s_k is unique,
     * at most one row can match.
     */
    public static String getValue(Context context, String key) {
        Cursor cursor = context.getContentResolver().
                query(DbProvider.getShareDataUri(context), null,
                        "s_k" + "=?",
                        new String[]{key}, null);
        String result = null;
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex("s_v"));
                }
            } catch (Exception e) {
            } finally {
                RequestParams.closeQuietly(cursor);
            }
        }
        return result;
    }

    /**
     * Only String, Integer, Boolean, Float, Long and Double pass the simple-name check; any other
     * type returns false with nothing written. A null value throws at getClass. Example: put(ctx,
     * "k", 3.5f) stores "3.5".
     */
    public static <T> boolean put(Context context, String key, T value) {
        boolean support = true;
        ContentValues values = new ContentValues(2);
        values.put("s_k", key);
        switch (value.getClass().getSimpleName()) {
            case "String":
            case "Integer":
            case "Boolean":
            case "Float":
            case "Long":
            case "Double":
                break;
            default:
                support = false;
                break;
        }
        if (support) {
            try {
                values.put("s_v", String.valueOf(value));
                Uri uri = context.getContentResolver().insert(DbProvider.getShareDataUri(context), values);
                // A null URI or an exception from insert both report failure as false.
                if (uri == null) {
                    return false;
                }
            } catch (Exception e) {
                return false;
            }
        }
        return support;
    }

    public static class ShareDataTable {

        public static void create(SQLiteDatabase db) {
            // UNIQUE(s_k) ON CONFLICT REPLACE turns each insert into an upsert: the old row is
            // deleted and a new s_id is assigned.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + "share_data" + " ( s_id INTEGER PRIMARY KEY AUTOINCREMENT"
                    + "," + "s_k" + " TEXT NOT NULL"
                    + "," + "s_v" + " TEXT"
                    + ",UNIQUE(" + "s_k" + ") ON CONFLICT REPLACE"
                    + ");");
        }
    }
}
