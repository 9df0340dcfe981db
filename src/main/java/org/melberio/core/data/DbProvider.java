package org.melberio.core.data;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * 账号数据库共享操作类
 */
public class DbProvider extends ContentProvider {
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    private SQLiteOpenHelper dbHelper = null;

    /**
     * Cached answer of AccountUtils.isLoggedIn; null means ask the table again.
     */
    public static volatile Boolean loginCache = null;

    /**
     * Set when an account row was written.
     */
    public static volatile boolean dataChanged = false;

    /**
     * 从DB拿到ShareData后，保存一份在内存里，这样后续来获取时就不用再去读DB了
     */
    private HashMap<String, String> shareCache = new HashMap<String, String>();

    public DbProvider() {
    }

    private void loadShareCache(SQLiteDatabase db, Uri uri) {
        if (shareCache == null) {
            shareCache = new HashMap<String, String>();
        }
        if (shareCache.isEmpty()) {
            Cursor cursor = db.query(getTableName(uri), null, null, null, null, null, null);

            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        do {
                            String key = cursor.getString(cursor.getColumnIndex("s_k"));
                            String value = cursor.getString(cursor.getColumnIndex("s_v"));
                            shareCache.put(key, value);
                        } while (cursor.moveToNext());
                    }
                } catch (Exception ex) {
                } finally {
                    org.melberio.sdk.util.RequestParams.closeQuietly(cursor);
                }
            }
        }
    }

    public static Uri getAccountUri(Context context) {
        return buildUri(context, 0);
    }

    public static Uri getContentUri(Context context) {
        return getAccountUri(context);
    }

    public static Uri getUserInfoUri(Context context) {
        return buildUri(context, 1);
    }

    public static Uri getShareDataUri(Context context) {
        return buildUri(context, 2);
    }

    private static String getAuthority(Context context) {
        return context.getPackageName() + ".db";
    }

    private static Uri getBaseUri(Context context) {
        return Uri.parse("content://" + getAuthority(context));
    }

    public static Uri buildUri(Context context, int code) {
        Uri baseUri = getBaseUri(context);
        switch (code) {
            case 0:
                return Uri.withAppendedPath(baseUri, "account");
            case 1:
                return Uri.withAppendedPath(baseUri, "user_info");
            case 2:
                return Uri.withAppendedPath(baseUri, "share_data");
            default:
                return Uri.withAppendedPath(baseUri, "account");
        }
    }

    private String getTableName(Uri uri) {
        String tableName;
        switch (uriMatcher.match(uri)) {
            case 0:
                tableName = "account";
                break;
            case 1:
                tableName = "user_info";
                break;
            case 2:
                tableName = "share_data";
                break;
            default:
                tableName = "account";
                break;
        }
        return tableName;
    }

    private void ensureDbHelper() {
        if (dbHelper == null) {
            dbHelper = new DbHelper(getContext());
        }
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        String tableName = getTableName(uri);
        try {
            ensureDbHelper();
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            int res = db.delete(tableName, selection, selectionArgs);
            if (TextUtils.equals(tableName, "share_data")) {
                if (selectionArgs == null || selectionArgs.length < 1) {
                    if (shareCache != null) {
                        shareCache.clear();
                    }
                } else {
                    if (shareCache != null) {
                        shareCache.remove(selectionArgs[0]);
                    }
                    // 删除共享数据，重新加载shareCache
                    loadShareCache(db, uri);
                }

            }
            return res;
        } catch (Exception ex) {
            return -1;
        }
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        String tableName = getTableName(uri);
        int code = uriMatcher.match(uri);
        try {

            ensureDbHelper();
            SQLiteDatabase db = dbHelper.getWritableDatabase();

            long userId = db.replaceOrThrow(tableName, null, values);
            if (userId < 0) {
                return null;
            }
            if (code == 2) {
                String key = String.valueOf(values.get("s_k"));
                String value = String.valueOf(values.get("s_v"));
                if (shareCache == null || shareCache.isEmpty()) {
                    loadShareCache(db, uri);
                }
                shareCache.put(key, value);
            }
            return Uri.withAppendedPath(getAccountUri(getContext()), String.valueOf(userId));
        } catch (Exception ex) {
            return null;
        }
    }

    @Override
    public boolean onCreate() {
        /**
         * Login数据库的各种操作，在这里使用UriMatcher进行匹配。匹配的Uri用于查询出对应的表
         */
        String authModule = getAuthority(getContext());
        uriMatcher.addURI(authModule, "account", 0);
        uriMatcher.addURI(authModule, "user_info", 1);
        uriMatcher.addURI(authModule, "share_data", 2);

        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String tableName = getTableName(uri);
        switch (tableName) {
            case "share_data":
                try {
                    ensureDbHelper();
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    loadShareCache(db, uri);
                    if (selectionArgs == null || selectionArgs.length < 1) {
                        return null;
                    }
                    MatrixCursor cursor = new MatrixCursor(new String[]{"s_v"});
                    cursor.addRow(new Object[]{shareCache.get(selectionArgs[0])});
                    return cursor;
                } catch (Exception ex) {
                    return null;
                }
            default:
                try {
                    ensureDbHelper();
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    return db.query(tableName, projection, selection, selectionArgs, null, null, sortOrder);
                } catch (Exception ex) {
                    return null;
                }
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String tableName = getTableName(uri);
        try {
            ensureDbHelper();
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            return db.update(tableName, values, selection, selectionArgs);
        } catch (Exception ex) {
            return -1;
        }
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.item/vnd.accounts";
    }
}
