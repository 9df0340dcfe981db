/*
 * Pairs a CacheRecord with a new file beside the record's file, named after the record plus the
 * current time in milliseconds, such as name.<millis>.
 */
package app.telemetry;

import java.io.File;

public final class TempCacheFile {

    public final CacheRecord info;
    public final File file;

    public TempCacheFile(CacheRecord record) {
        this.info = record;
        this.file = new File(record.getFile().getParentFile(),
                record.name + "." + System.currentTimeMillis());
    }
}
