/*
 * Contract for one SQLite table: creation SQL plus an upgrade hook.
 */
package app.telemetry;

import android.database.sqlite.SQLiteDatabase;

public interface DbSchema {
    String getSql();

    void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2);
}
