/*
 * Static config facade that forwards each call to the single Impl instance. Impl passes value
 * reads, callback registration, tags and reporters on to CloudManager, and opens streams through
 * PatchFiles using the SDK context. register and openConfig are aliases of registerCallback and
 * openStream. The class also has a blocking await on cloud readiness and a helper that fills a
 * share intent for image files.
 */
package org.dorravio.privacy;

import android.os.SystemClock;

import androidx.annotation.AnyThread;

import java.util.Arrays;
import java.util.Map;

public final class Bridge {

    public static final Impl INSTANCE = new Impl();

    @AnyThread
    public static String getString(String key, String name, String def) {
        return INSTANCE.getString(key, name, def);
    }

    @AnyThread
    public static int getInt(String key, int def) {
        return INSTANCE.getInt(key, def);
    }

    @AnyThread
    public static int readInt(String key, String name, int def) {
        return INSTANCE.readInt(key, name, def);
    }

    @AnyThread
    public static void registerCallback(Callback2 cb, String... keys) {
        INSTANCE.registerCallback(cb, keys);
    }

    @AnyThread
    public static java.io.InputStream openStream(String key) {
        return INSTANCE.openStream(key);
    }

    @AnyThread
    public static void register(Callback2 cb, String... keys) {
        INSTANCE.registerCallback(cb, keys);
    }

    @AnyThread
    public static java.io.InputStream openConfig(String key) {
        return INSTANCE.openStream(key);
    }

    /**
     * Waits up to timeoutMillis for the cloud config to be ready; returns whether it is.
     */
    public static boolean await(long timeoutMillis) {
        return org.dorravio.library.core.bridge.CloudManager.await(timeoutMillis);
    }

    /**
     * Fills intent as a share of the image files at paths (one: ACTION_SEND, more:
     * ACTION_SEND_MULTIPLE), through the app's FileProvider.
     */
    public static void share(android.app.Activity activity, java.util.List<String> paths, android.content.Intent intent) {
        // Each path becomes a content URI under the authority package name plus ".fileprovider".
        // That authority must match a FileProvider declared by the app, or getUriForFile throws
        // IllegalArgumentException.
        java.util.ArrayList<android.net.Uri> uris = new java.util.ArrayList<>();
        for (String path : paths) {
            uris.add(androidx.core.content.FileProvider.getUriForFile(activity,
                    activity.getPackageName() + ".fileprovider", new java.io.File(path)));
        }
        intent.setType("image/*");
        // Grants read access on the URIs so that the receiving app can open the shared files.
        intent.addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Exactly one file uses ACTION_SEND with a single stream. Every other count, including an
        // empty list, uses ACTION_SEND_MULTIPLE with the whole list.
        if (uris.size() == 1) {
            intent.setAction(android.content.Intent.ACTION_SEND);
            intent.putExtra(android.content.Intent.EXTRA_STREAM, uris.get(0));
        } else {
            intent.setAction(android.content.Intent.ACTION_SEND_MULTIPLE);
            intent.putParcelableArrayListExtra(android.content.Intent.EXTRA_STREAM, uris);
        }
    }

    /**
     * Receives the name of a cloud file when it changes, once it is registered through
     * registerCallback.
     */
    public interface Callback2 {
        void onCloudFileUpdated(String name);
    }

    public interface Listener {
        void onStarted();

        void onFinished();
    }

    public static final class Impl {
        /**
         * Private constructor, so Bridge.INSTANCE is the only Impl and every static entry point
         * shares it.
         */
        private Impl() {}

        @AnyThread
        public String getString(String key, String name, String def) {
            SystemClock.elapsedRealtime();
            return org.dorravio.library.core.bridge.CloudManager.getString(key, name, def);
        }

        @AnyThread
        public int getInt(String key, int def) {
            SystemClock.elapsedRealtime();
            return org.dorravio.library.core.bridge.CloudManager.getInt(key, def);
        }

        @AnyThread
        public int readInt(String key, String name, int def) {
            SystemClock.elapsedRealtime();
            return org.dorravio.library.core.bridge.CloudManager.readInt(key, name, def);
        }

        @AnyThread
        public void registerCallback(Callback2 cb, String... keys) {
            // A null callback is silently dropped instead of being passed to CloudManager.
            if (cb == null) {
                return;
            }
            org.dorravio.library.core.bridge.CloudManager.registerCallback(cb, keys);
        }

        @AnyThread
        public java.io.InputStream openStream(String key) {
            return app.telemetry.PatchFiles.openStream(
                org.zenvenix.core.SdkFacade.getContext(), key);
        }

        /**
         * This three-argument int overload goes to readInt, while the two-argument getInt goes to
         * CloudManager.getInt. The two overloads reach different lookups.
         */
        @AnyThread
        public int getInt(String key, String name, int def) {
            return readInt(key, name, def);
        }

        @AnyThread
        public int getFlag(String key, int def) {
            return getInt(key, def);
        }

        @AnyThread
        public String getProp(String key, String name, String def) {
            return getString(key, name, def);
        }

        /**
         * Two-argument lookup by key only. It forwards to CloudManager without the name the
         * three-argument getString takes.
         */
        @AnyThread
        public String getString(String key, String def) {
            return org.dorravio.library.core.bridge.CloudManager.getString(key, def);
        }

        @AnyThread
        public java.io.InputStream openAsset(String key) {
            return openStream(key);
        }

        @AnyThread
        public double getDouble(String key, double def) {
            SystemClock.elapsedRealtime();
            return org.dorravio.library.core.bridge.CloudManager.getDouble(key, def);
        }

        @AnyThread
        public long getLong(String namespace, long def) {
            SystemClock.elapsedRealtime();
            return org.dorravio.library.core.bridge.CloudManager.getLong(namespace, def);
        }

        @AnyThread
        public String getConfig(String namespace, String key) {
            SystemClock.elapsedRealtime();
            return org.dorravio.library.core.bridge.CloudManager.getConfig(namespace, key);
        }

        @AnyThread
        public void addTags(String... tags) {
            // Passes a copy of the varargs array, so later changes to the caller's array do not
            // reach CloudManager. A null array throws NullPointerException at tags.length.
            org.dorravio.library.core.bridge.CloudManager.addTags(Arrays.copyOf(tags, tags.length));
        }

        @AnyThread
        public void setReporter(PrivacyPolicy listener) {
            SystemClock.elapsedRealtime();
            org.dorravio.library.core.bridge.CloudManager.setReporter(listener);
        }

        @AnyThread
        public void subscribeReporter(Bridge.Reporter listener, String... tags) {
            // A null listener is ignored and nothing is subscribed.
            if (listener == null) return;
            SystemClock.elapsedRealtime();
            org.dorravio.library.core.bridge.CloudManager.subscribeListener(listener, tags);
        }

        @AnyThread
        public void setNotifyTimeout(long millis) {
            org.dorravio.library.core.bridge.CloudManager.setNotifyTimeout(millis);
        }
    }

    public interface Reporter {
        void report(String event, Map<String, String> props);
    }
}
