package org.common.crash.collect;

public final class DatabaseHelper {
    /** A database file copied into a crash folder, e.g. "app.db" or "app.db-wal". */
    public static boolean isDbFile(String name) {
        return name.endsWith(".db") || name.contains(".db-");
    }
}
