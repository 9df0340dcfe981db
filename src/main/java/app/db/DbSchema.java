/*
 * Builds the SQL for the two tables with String.format under Locale.US. Both tables have an
 * autoincrement _ID key and a BLOB column d; table d also has integer columns t1 and t2, and table
 * a has only t1.
 */
package app.db;

import java.util.Locale;

public interface DbSchema {

    /**
     * Expands to "CREATE TABLE IF NOT EXISTS d (_ID INTEGER PRIMARY KEY AUTOINCREMENT, d BLOB, t1
     * INTEGER, t2 INTEGER);", so the table and its blob column share the name d.
     */
    String CREATE_TABLE_D = String.format(Locale.US, "CREATE TABLE IF NOT EXISTS " +
                    "%1$s " +
                    "(%2$s INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "%3$s BLOB, " +
                    "%4$s INTEGER, " +
                    "%5$s INTEGER);",
            "d",
            "_ID",
            "d",
            "t1",
            "t2"
    );

    String CREATE_TABLE_A = String.format(Locale.US, "CREATE TABLE IF NOT EXISTS " +
                    "%1$s " +
                    "(%2$s INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "%3$s BLOB, " +
                    "%4$s INTEGER);",
            "a",
            "_ID",
            "d",
            "t1"
    );

    String DROP_TABLE_D = String.format(Locale.US, "DROP TABLE IF EXISTS %1$s", "d");
    String DROP_TABLE_A = String.format(Locale.US, "DROP TABLE IF EXISTS %1$s", "a");

}
