/*
 * Pins each host to one of its resolved addresses. resolve() prefers the oldest address remembered
 * in a per-process, per-host file that still appears in the fresh DNS result; otherwise it picks
 * one at random, appends it to that file and returns a one-element list. The chosen address string
 * is also kept in hostCache, which SessionCache reads through getCachedHost to build its keys, so
 * resolve must have run for a host before its sessions can be stored or found.
 */
package app.dns;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;

import org.welbetra.support.ProcessInfo;
import org.zenvenix.core.support.IoUtils;

public class IpCache {

    private static Random random = new Random(System.currentTimeMillis());

    /**
     * Latest pinned address per host, as a textual IP, shared across threads.
     */
    private static Map<String, String> hostCache = new ConcurrentHashMap<>();

    ///////////////////////////////////////////////////////////////////
    // IP绑定
    ///////////////////////////////////////////////////////////////////

    private static void saveList(String host, List<InetAddress> list) {
        // Trims from the front because new picks are appended at the end. With a limit of 10 and
        // 11 entries, only index 0 is dropped.
        while (list.size() > SslHelper.getMaxListSize()) {
            list.remove(0);
        }
        File cacheFile = SslHelper.getCacheFile(cacheKey(host));
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(new FileOutputStream(cacheFile));
            oos.writeObject(list);
        } catch (IOException e) {

        } finally {
            IoUtils.closeQuietly(oos);
        }
    }

    static String getCachedHost(String host) {
        return hostCache.get(host);
    }

    /**
     * The key is the decimal string of a CRC32 over process name, "_" and host, so each process
     * keeps its own list. The key is digits only, which keeps these files out of SessionCache's
     * underscore filter.
     */
    private static String cacheKey(String host) {
        return String.valueOf(SslHelper.crc32((ProcessInfo.getProcessName() + "_" + host).getBytes()));
    }

    @SuppressWarnings("unchecked")
    private static List<InetAddress> loadList(String host) {
        File cacheFile = SslHelper.getCacheFile(cacheKey(host));
        // Null means no history, both when the file is absent and when any read or cast fails.
        if (!cacheFile.exists()) return null;

        FileInputStream in = null;
        ObjectInputStream oos = null;
        try {
            in = new FileInputStream(cacheFile);
            oos = new ObjectInputStream(in);
            return (ArrayList<InetAddress>) oos.readObject();
        } catch (Exception e) {

        } finally {
            IoUtils.closeQuietly(oos);
            IoUtils.closeQuietly(in);
        }
        return null;
    }

    public static List<InetAddress> resolve(String url, String host, List<InetAddress> result) {
        if (SslHelper.isDisabled()) {
            return result;
        }
        // When the given host is not part of the URL, the URL's own host is used. A parse failure
        // keeps the original host.
        if (!url.contains(host)) {
            try {
                host = HttpUrl.parse(url).host();
            } catch (Exception ignored) {
            }
        }

        List<InetAddress> list = new ArrayList<>();
        List<InetAddress> cache = loadList(host);
        // The labeled block exits at the first cached address present in the result. Older pins
        // win because the list is ordered oldest first.
        l1:
        if (cache != null && result != null) {
            for (InetAddress ip : cache) {
                if (result.contains(ip)) {
                    list.add(ip);
                    break l1;
                }
            }
        }
        // A new pick happens only when no cached address matched. A null or empty result returns
        // an empty list and saves nothing.
        if (list.isEmpty() && result != null && !result.isEmpty()) {
            InetAddress ip = result.get(random.nextInt(result.size()));
            list.add(ip);
            if (cache == null) cache = new ArrayList<>();
            cache.add(ip);
            saveList(host, cache);
        }

        // An empty list leaves any earlier hostCache entry for the host untouched.
        if (!list.isEmpty()) {
            hostCache.put(host, list.get(0).getHostAddress());
        }

        return list;
    }

    /**
     * Returns the stored history, oldest first, or null when there is none.
     */
    public static List<InetAddress> cached(String host) {
        return loadList(host);
    }

}
