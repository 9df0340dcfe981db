/*
 * Chains file-backed cache loaders, each naming a key and path that CacheFiles reads and writes.
 * On a miss a loader asks its next loader before downloading. Any record found is copied to a
 * separate store loader. setNext and setStoreNext must be wired before load is called.
 */
package app.cache.loader;

import android.content.Context;

import app.cache.data.LogRecord;

public abstract class CacheLoader {
    /**
     * Consulted on a miss and walked to its end on a hit; null ends the chain.
     */
    private CacheLoader next;
    /**
     * Receives a copy of every non-null record that load returns.
     */
    private CacheLoader storeNext;

    void setNext(CacheLoader mgr) {
        this.next = mgr;
    }

    void setStoreNext(CacheLoader mgr) {
        this.storeNext = mgr;
    }

    protected abstract String getKey();

    protected abstract String getPath(Context context);

    private void store(Context context, LogRecord data) {
        CacheFiles.save(context, data, getKey(), getPath(context));
    }

    private CacheLoader getStoreNext() {
        return storeNext;
    }

    /**
     * Looks up the record for this loader; on a miss asks the next loader and then fetches it.
     * A found record is written to the store loader, and on a hit also to every uncached loader in the chain.
     */
    LogRecord load(Context context) {
        LogRecord data = CacheFiles.find(getKey(), getPath(context));
        if (data == null) {
            CacheLoader next = getNext();
            if (next != null) {
                // The recursive call may itself download and fill its own store loader before
                // returning here.
                data = next.load(context);
            }
            if (data == null) {
                fetch(context);
                // The download writes to the file, so the record is re-read by the same key and
                // path, and it stays null if nothing was written.
                data = CacheFiles.find(getKey(), getPath(context));
            }
            if (data != null) {
                CacheLoader storeNext = getStoreNext();
                if (storeNext != null) {
                    storeNext.store(context, data);
                }
            }
        } else {
            CacheLoader storeNext = getStoreNext();
            if (storeNext != null) {
                storeNext.store(context, data);
            }
            CacheLoader next = getNext();
            // Walks the whole remaining chain, not just the first link, and skips loaders whose
            // file is already present.
            while (next != null) {
                if (!next.isCached(context)) {
                    next.store(context, data);
                }
                next = next.getNext();
            }
        }
        return data;
    }

    private void fetch(Context context) {
        CacheFiles.download(context, getKey(), getPath(context));
    }

    private boolean isCached(Context context) {
        return (CacheFiles.find(getKey(), getPath(context)) != null);
    }

    private CacheLoader getNext() {
        return next;
    }
    static byte[] getKeyBytes() {
        byte[] data = new byte[] {
                (byte) '0', (byte) '0', (byte) '0', (byte) '0', (byte) '0', (byte) '0', (byte) '0', (byte) '0'};
        return data;
    }

}
