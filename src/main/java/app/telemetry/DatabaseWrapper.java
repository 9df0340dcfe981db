/*
 * Holds a SQLite database for subclasses and offers cleanup helpers for an open transaction and
 * for cursors, both of which swallow exceptions.
 */
package app.telemetry;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import org.zenvenix.core.util.CursorUtils;

public abstract class DatabaseWrapper {

    public final SQLiteDatabase database;

    public DatabaseWrapper(SQLiteDatabase database) {
        this.database = database;
    }

    public final void close() {
        try {
            // Ending a transaction that was never marked successful rolls it back.
            if (this.database.inTransaction()) {
                this.database.endTransaction();
            }
        } catch (Exception e) {
        }
    }

    public static void closeCursor(Cursor cursor) {
        if (cursor == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 16) {
            CursorUtils.close(cursor);
            return;
        }
        try {
            cursor.close();
        } catch (Exception e) {
        }
    }
}
