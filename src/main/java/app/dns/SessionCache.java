/*
 * Stores TLS session bytes at two levels: an in-memory LRU sized in bytes, and files in the shared
 * cache directory that expire after 24 hours. Keys combine CRC32s of process name, host, the
 * address IpCache pinned and port, so a lookup or save fails until IpCache.resolve has pinned an
 * address for that host. getSession reads on the caller's thread. saveSession hands writes to a
 * single background thread, so writes run in submission order and may finish after the call
 * returns. Each write also prunes the directory toward SslHelper.getMaxCacheFiles.
 */
package app.dns;

import android.text.TextUtils;
import android.util.LruCache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.net.ssl.SSLSession;

import org.zenvenix.core.support.IoUtils;
import org.welbetra.support.HashUtil;
import org.welbetra.support.ProcessInfo;

public class SessionCache {

    /**
     * One worker thread serializes all file writes and directory pruning, so two saves never touch
     * the directory at once.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(@NonNull Runnable r) {
            return new Thread(r, "");
        }
    });

    /**
     * Capacity is counted in bytes because sizeOf returns the array length, giving about 8 MiB
     * (8388608).
     */
    private static LruCache<String, byte[]> cache = new LruCache<String, byte[]>(1024 * 1024 * 8) {
        @Override
        protected int sizeOf(String key, byte[] value) {
            return value.length;
        }
    };

    ///////////////////////////////////////////////////////////////////
    // 基础设施
    ///////////////////////////////////////////////////////////////////

    @Nullable
    private static byte[] readSession(String key, int port) {
        String cacheKey = buildKey(key, port);
        // A null key means no address is pinned for the host yet, which is treated as a miss.
        if (cacheKey == null) return null;
        byte[] value = cache.get(cacheKey);
        if (value != null) return value;
        /**直接从缓存中读**/
        File file = SslHelper.getCacheFile(cacheKey);
        // Expired files are deleted and the value stays null. Fresh files are promoted into
        // memory, so later reads skip the disk.
        if (file != null && file.exists()) {
            if (!isFresh(file)) {
                /** 过期就直接干掉 **/
                file.delete();
            } else {
                value = readFile(file);
                if (value != null) {
                    cache.put(cacheKey, value);
                }
            }
        }
        return value;
    }

    private static void writeSession(SSLSession session, byte[] value) {
        String cacheKey = buildKey(session.getPeerHost(), session.getPeerPort());
        if (cacheKey == null) return;
        cache.put(cacheKey, value);

        /** LRU，清除早期的缓存 **/
        File cacheDir = SslHelper.getCacheDir();
        // Session keys always contain underscores, while IpCache's files are named by a bare
        // number, so only session files are counted here.
        File[] files = cacheDir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.contains("_");
            }
        });
        if (files != null) {
            int count = SslHelper.getMaxCacheFiles();
            // Pruning starts only once the limit is reached. With 50 allowed and exactly 50 files,
            // only expired files are deleted.
            if (files.length >= count) {
                ArrayList<File> list = new ArrayList<>(Arrays.asList(files));
                for (File file : list) {
                    if (!isFresh(file)) {
                        file.delete();
                    }
                }

                // Above the limit, files are sorted oldest first and removed from the front until
                // fewer than the limit remain. For example, 53 files with a limit of 50 lose 4,
                // leaving 49 before the new file is written.
                if (files.length > count) {
                    Collections.sort(list, new Comparator<File>() {
                        @Override
                        public int compare(File o1, File o2) {
                            long lm1 = o1.lastModified();
                            long lm2 = o2.lastModified();
                            // Ascending by modification time, so index 0 is the oldest file.
                            return lm1 == lm2 ? 0 : (lm1 > lm2 ? 1 : -1);
                        }
                    });

                    for (File file : list) {

                    }

                    while (list.size() >= count) {
                        list.remove(0).delete();
                    }
                }
            }
        }

        File cacheFile = SslHelper.getCacheFile(cacheKey);
        if (cacheFile == null) return;
        // Existing content is hashed so an identical value is not rewritten. A rewrite would
        // refresh the file's modification time and extend its 24-hour life.
        String currentHash = "NONE";
        if (cacheFile.exists()) {
            byte[] currentContent = readFile(cacheFile);
            if (currentContent != null) {
                currentHash = HashUtil.hashOf(currentContent);
            }
        }
        if (TextUtils.equals(HashUtil.hashOf(value), currentHash)) return;

        FileOutputStream fos = null;
        try {
            // Opening without append replaces the whole previous file.
            fos = new FileOutputStream(cacheFile);
            fos.write(value);
            fos.close();
        } catch (IOException e) {

        } finally {
            IoUtils.closeQuietly(fos);
        }
    }

    ///////////////////////////////////////////////////////////////////
    // 业务接口
    ///////////////////////////////////////////////////////////////////

    public static byte[] getSession(String key, int port) {
        // While disabled, every lookup is a miss and neither cache level is touched.
        if (SslHelper.isDisabled()) return null;
        return readSession(key, port);
    }

    public static void saveSession(SSLSession session, byte[] value) {
        session.getPeerHost();
        if (SslHelper.isDisabled()) return;
        // The session and byte array are held by the task until the worker runs it.
        executor.submit(new SaveTask(session, value));
    }

    ///////////////////////////////////////////////////////////////////
    // 内部方法
    ///////////////////////////////////////////////////////////////////

    private static byte[] readFile(File file) {
        // Reads the whole file in 1 KB chunks until read returns no more bytes. An IOException
        // before the final copy yields null.
        byte[] value = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buff = new byte[1024];
            while (true) {
                int count = fis.read(buff);
                if (count <= 0) break;
                baos.write(buff, 0, count);
            }
            value = baos.toByteArray();
        } catch (IOException ignored) {

        } finally {
            IoUtils.closeSafely(fis);
        }
        return value;
    }

    private static boolean isFresh(File file) {
        long ts = file.lastModified();
        long duration = System.currentTimeMillis() - ts;
        // Fresh means modified less than 86,400,000 ms (24 hours) ago.
        return duration < 1000 * 60 * 60 * 24;
    }

    @Nullable
    private static String buildKey(String host, int port) {
        // The key is four CRC32 decimal values joined by underscores: process, host, pinned IP and
        // port. The port is hashed as text, so 443 is hashed as "443".
        StringBuilder sb = new StringBuilder();
        sb.append(SslHelper.crc32(ProcessInfo.getProcessName().getBytes()))
                .append('_')
                .append(SslHelper.crc32(host.getBytes()))
                .append('_');
        // Null until IpCache.resolve has pinned an address for this exact host string.
        String ip = IpCache.getCachedHost(host);
        if (ip == null) return null;
        sb.append(SslHelper.crc32(ip.getBytes()))
                .append('_')
                .append(SslHelper.crc32(String.valueOf(port).getBytes()));
        return sb.toString();
    }

    /**
     * Captures the session and its bytes so writeSession can run later on the worker thread.
     */
    private static class SaveTask implements Runnable {
        private final SSLSession session;
        private final byte[] data;

        SaveTask(SSLSession session, byte[] data) {
            this.session = session;
            this.data = data;
        }

        @Override
        public void run() {
            writeSession(session, data);
        }
    }
}
