/*
 * Opens database "odin.db" at schema version 6 and creates tables d and a from DbSchema.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {

    public DbHelper(Context context) {
        super(context, "odin.db", null, 6);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DbSchema.CREATE_TABLE_D);
        db.execSQL(DbSchema.CREATE_TABLE_A);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any upgrade drops both tables, so their stored rows are lost before onCreate rebuilds
        // them.
        if (oldVersion < newVersion){
            db.execSQL(DbSchema.DROP_TABLE_D);
            db.execSQL(DbSchema.DROP_TABLE_A);
        }

        onCreate(db);
    }
}
