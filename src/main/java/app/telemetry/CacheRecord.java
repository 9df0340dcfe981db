package app.telemetry;

import java.io.File;

import org.zenvenix.core.SdkFacade;

/**
 * One cloud file the config list names: where to fetch it, the hash it must have (id), and where
 * it is kept once downloaded.
 */
public final class CacheRecord {
    public final String name;
    public final String id;
    public final String url;
    public final int priority;
    public final long publishTime;
    public int status;
    public String path;

    public CacheRecord(String name, String id, String url, int priority, long publishTime) {
        this.name = name;
        this.id = id;
        this.url = url;
        this.priority = priority;
        this.publishTime = publishTime;
    }

    public File getFile() {
        return PatchFiles.getFile(SdkFacade.getContext(), name);
    }
}
