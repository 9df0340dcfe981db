/*
 * Supplies the DbSchema statement that creates table aa when it is absent. The p column is UNIQUE,
 * so each p value has at most one row. Upgrades change nothing.
 */
package app.telemetry;

import android.database.sqlite.SQLiteDatabase;

public final class AaTableSchema implements DbSchema {
    @Override
    public final String getSql() {
        return "CREATE TABLE IF NOT EXISTS aa (_id INTEGER PRIMARY KEY,p TEXT UNIQUE,vn TEXT,vc INTEGER,d_u TEXT,d_m TEXT,d_s INTEGER,m_d TEXT,t1 TEXT,t2 TEXT,i_u TEXT,b TEXT,a TEXT,f INTEGER,ts INTEGER,n_i_u TEXT,n_t1 TEXT,n_t2 TEXT,a_l TEXT,a_i TEXT,s INTEGER);";
    }

    @Override
    public final void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
    }
}
