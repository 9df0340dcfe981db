/*
 * Supplies the DbSchema statement that creates table m_t when it is absent. It has no UNIQUE
 * column, so rows may repeat. Upgrades do nothing.
 */
package app.telemetry;

import android.database.sqlite.SQLiteDatabase;

public final class MTableSchema implements DbSchema {
    @Override
    public final String getSql() {
        return "CREATE TABLE IF NOT EXISTS m_t (_id INTEGER PRIMARY KEY, m_n TEXT, m_i INTEGER, l_s_t INTEGER, c3 INTEGER, d TEXT);";
    }

    @Override
    public final void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
    }
}
