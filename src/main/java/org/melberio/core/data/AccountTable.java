package org.melberio.core.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.io.File;

import org.welbetra.support.DbFileDeleter;
import org.welbetra.support.ByteStringDecoder;

/**
 * 用户账号列表
 */
public class AccountTable {

    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE account ( _id INTEGER PRIMARY KEY AUTOINCREMENT,ac_login_type INTEGER NOT NULL,ac_supa_no TEXT NOT NULL,ac_uid TEXT,ac_nickname TEXT,ac_picture_url TEXT,ac_bg_picture_url TEXT,ac_source_app TEXT,ac_status INTEGER NOT NULL,ac_sid TEXT,ac_session_status INTEGER NOT NULL,ac_accesstoken TEXT,ac_identity TEXT,ac_servertime INTEGER,ac_random TEXT,ac_vtoken TEXT,UNIQUE(ac_supa_no) ON CONFLICT REPLACE);");
    }

    /**
     * 新增vtoken字段，修改数据库表结构
     */
    public static void addVtokenColumn(SQLiteDatabase db) {
        if (db != null && db.isOpen()) {
            String sql = "ALTER TABLE account ADD COLUMN ac_vtoken TEXT;";
            db.execSQL(sql);
        }
    }

    /**
     * 若存在老版本的本地化account数据库 将信息迁移到新的中心化数据库中
     */
    public static void migrateLegacyAccounts(Context context, SQLiteDatabase newDb) {
        if (context == null || newDb == null || !newDb.isOpen()) {
            return;
        }
        byte[] encryptCode = new byte[]{22, 7, 87, 55, -11, 22, 54, 54, -10, 87, -26, 71, -11, 70, 38};
        String oldDbName = ByteStringDecoder.decode(encryptCode);
        if (TextUtils.equals("njord_account_db", oldDbName)) {
            // 老库名与当前库名相同时无需迁移
            return;
        }

        // 首先判断老版本的数据库是否存在
        String oldDbPath = null;
        try {
            File oldDbFile = context.getDatabasePath(oldDbName);
            if (oldDbFile != null && oldDbFile.exists()) {
                oldDbPath = oldDbFile.getAbsolutePath();
            } else {
                return;
            }
        } catch (Exception e) {
        }

        if (TextUtils.isEmpty(oldDbPath)) {
            return;
        }
        Cursor legacyCursor = null;
        SQLiteDatabase oldDb = null;
        try {
            oldDb = SQLiteDatabase.openDatabase(oldDbPath, null,
                    SQLiteDatabase.OPEN_READONLY, null);

            // 读Account数据
            legacyCursor = oldDb.query("account", null, null, null, null, null, null);
            if (legacyCursor != null && legacyCursor.moveToFirst()) {
                do {
                    ContentValues values = new ContentValues();
                    values.put("ac_supa_no",
                            legacyCursor.getString(legacyCursor.getColumnIndex("ac_supa_no")));
                    values.put("ac_uid",
                            legacyCursor.getString(legacyCursor.getColumnIndex("ac_uid")));
                    values.put("ac_login_type",
                            legacyCursor.getInt(legacyCursor.getColumnIndex("ac_login_type")));
                    values.put("ac_nickname",
                            legacyCursor.getString(legacyCursor.getColumnIndex("ac_nickname")));
                    values.put("ac_picture_url",
                            legacyCursor.getString(legacyCursor.getColumnIndex("ac_picture_url")));
                    values.put("ac_bg_picture_url",
                            legacyCursor.getString(legacyCursor.getColumnIndex("ac_bg_picture_url")));
                    values.put("ac_accesstoken",
                            legacyCursor.getString(legacyCursor.getColumnIndex("ac_accesstoken")));
                    values.put("ac_status",
                            legacyCursor.getInt(legacyCursor.getColumnIndex("ac_status")));
                    values.put("ac_session_status",
                            legacyCursor.getInt(legacyCursor.getColumnIndex("ac_session_status")));
                    values.put("ac_sid",
                            legacyCursor.getString(legacyCursor.getColumnIndex("ac_sid")));
                    values.put("ac_identity",
                            legacyCursor.getString(legacyCursor.getColumnIndex("ac_identity")));
                    values.put("ac_servertime",
                            legacyCursor.getLong(legacyCursor.getColumnIndex("ac_servertime")));
                    values.put("ac_random",
                            legacyCursor.getString(legacyCursor.getColumnIndex("ac_random")));
                    values.put("ac_source_app",
                            legacyCursor.getString(legacyCursor.getColumnIndex("ac_source_app")));
                    // 替换相同supa_no的已有账号信息
                    newDb.insertWithOnConflict("account", null, values, SQLiteDatabase.CONFLICT_REPLACE);

                } while (legacyCursor.moveToNext());
            }

            // 关闭老的数据库，并且删除
            if (oldDb != null && oldDb.isOpen()) {
                oldDb.close();
            }
            String[] oldLocalDbNames = context.databaseList();
            for (String dbName : oldLocalDbNames) {
                // 迁移之后根据前缀删除掉所有老的数据库
                if (dbName.startsWith(oldDbName)) {
                    File file = context.getDatabasePath(dbName);
                    DbFileDeleter.deleteFile(file);
                }
            }
        } catch (Exception e) {
        } finally {
            org.melberio.sdk.util.RequestParams.closeQuietly(legacyCursor);
        }
    }
}
