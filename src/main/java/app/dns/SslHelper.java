/*
 * Supplies shared helpers for the DNS and session caches: the cache directory under the app's
 * files dir, per-key files, a CRC32 helper, size limits and an on/off switch read from
 * configuration. fixSessionCache uses reflection on older Android to reach from an SSL socket
 * factory to its context, clear its host-and-port session map and install an A17 or A24 instance
 * as its session cache. Reflective field handles are looked up on first use and reused by later
 * calls.
 */
package app.dns;

import android.annotation.SuppressLint;
import android.os.Build;

import androidx.annotation.Nullable;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.zip.CRC32;

import javax.net.ssl.SSLSocketFactory;

import org.A17;
import org.A24;
import org.zenvenix.core.SdkFacade;
import org.welbetra.support.ByteStringDecoder;

@SuppressLint("LongLogTag")
public class SslHelper {
    /**
     * Looked up on the first successful pass, then reused for any factory of the same classes.
     */
    private static Field delegateField;
    private static Field contextField;
    private static Field cacheField;

    /**
     * One CRC32 instance shared by all callers. It is reset before each use so earlier data does
     * not carry over.
     */
    private static CRC32 crc = new CRC32();

    ///////////////////////////////////////////////////////////////////
    // 基础设施
    ///////////////////////////////////////////////////////////////////

    @Nullable
    static File getCacheFile(String key) {
        // A null key, as from a session key with no pinned address, gives null, and callers check
        // for it. The directory is created lazily.
        if (key == null) return null;
        File dir = getCacheDir();
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, key);
    }

    static long crc32(byte[] data) {
        crc.reset();
        crc.update(data);
        return crc.getValue();
    }

    static boolean isDisabled() {
        long diff = System.currentTimeMillis() - SdkFacade.getStartTime();
        // Within the first 20 seconds after start this always reports disabled. After that, the
        // result depends on the configuration lookup.
        if (diff > 20 * 1000) {
            return "".equals(SdkFacade.getConfigValue("", ""));
        }
        return true;
    }

    static int getMaxListSize() {
        try {
            // Clamps the configured value to 1..10. For example, "25" gives 10, "0" gives 1, and
            // text that is not a number gives 10.
            return Math.max(1, Math.min(10, Integer.parseInt(SdkFacade.getConfigValue("", String.valueOf(10)))));
        } catch (NumberFormatException e) {
            return 10;
        }
    }

    static int getMaxCacheFiles() {
        return 50;
    }

    static File getCacheDir() {
        File filesDir = SdkFacade.getContext().getFilesDir();
        return new File(filesDir, "zslCache");
    }

    ///////////////////////////////////////////////////////////////////
    // 缓存实现
    ///////////////////////////////////////////////////////////////////

    // Below API 28: clears the factory's per-host session map via reflection and swaps in a custom session cache
    public static void fixSessionCache(SSLSocketFactory socketFactory) {
        if (Build.VERSION.SDK_INT >= 28) {
            return;
        }

        // Any exception, such as a missing field, stops the remaining steps silently. Steps
        // already done, like clearing the map, stay done.
        try {

            if (delegateField == null) {
                delegateField = socketFactory.getClass().getDeclaredField(ByteStringDecoder.decode(new byte[]{}));
                delegateField.setAccessible(true);
            }

            // Factory to delegate to context: each field is read from the object the previous step
            // returned.
            Object delegate = delegateField.get(socketFactory);
            if (contextField == null) {
                contextField = delegate.getClass().getDeclaredField(ByteStringDecoder.decode(new byte[]{}));
                contextField.setAccessible(true);
            }

            Object context = contextField.get(delegate);
            Field sessionsByHostAndPortField = context.getClass().getDeclaredField("sessionsByHostAndPort");
            sessionsByHostAndPortField.setAccessible(true);
            @SuppressWarnings("unchecked")
            Map<String, ?> sessionsByHostAndPort = (Map<String, ?>) sessionsByHostAndPortField.get(context);
            // Drops sessions cached before the swap, so they are not reused past the new cache.
            sessionsByHostAndPort.clear();

            if (cacheField == null) {
                cacheField = context.getClass().getDeclaredField(ByteStringDecoder.decode(new byte[]{}));
                cacheField.setAccessible(true);
            }

            Object sessionCache = cacheField.get(context);

            // A17 is used below API 19 and A24 otherwise. An instance already installed is left in
            // place, so repeat calls only clear the map.
            if (Build.VERSION.SDK_INT < 19) {
                if (sessionCache instanceof A17) return;
                cacheField.set(context, new A17());
            } else {
                if (sessionCache instanceof A24) return;
                cacheField.set(context, new A24());
            }

            cacheField.get(context);

        } catch (Exception ignored) {

        }
    }
}
