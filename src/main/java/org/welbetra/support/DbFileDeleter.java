package org.welbetra.support;

import java.io.File;

/**
 * Deletes a database file with its journal files; false when nothing was deleted.
 */
public class DbFileDeleter {
    public static boolean deleteFile(File file) {
        if (file == null) {
            return false;
        }
        boolean deleted = file.delete();
        new File(file.getPath() + "-journal").delete();
        new File(file.getPath() + "-wal").delete();
        new File(file.getPath() + "-shm").delete();
        return deleted;
    }
}
