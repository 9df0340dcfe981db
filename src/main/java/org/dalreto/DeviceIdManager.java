/*
 * Wraps a third-party device-ID SDK behind static flags, so callers get null, -1 or nothing until
 * it is ready. init claims the started flag once. On the main thread it then loads the SDK classes
 * and starts a worker thread that initialises the SDK and sets inited. When both id and store are
 * given, the worker also sets the store config, records the id and asks for a query ID whose async
 * answer fills the cached ID. Every public call first checks enabled; the query and data calls
 * also need started and inited, setStore needs started, and onEvent needs inited plus a store.
 */
package org.dalreto;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.MainThread;

import cn.shuzilm.core.Main;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.welbetra.support.DuInitializer;

public class DeviceIdManager {
    /**
     * Set only by the worker thread, after Main.init returns without throwing.
     */
    private static AtomicBoolean inited = new AtomicBoolean(false);

    /**
     * Claimed by the first init call and never reset here, so later init calls return at once.
     */
    private static AtomicBoolean started = new AtomicBoolean(false);
    /**
     * Becomes true once setStore has passed a store to the SDK; onEvent depends on it.
     */
    private static AtomicBoolean config = new AtomicBoolean(false);
    /**
     * Checked first by every public method; while false they return null, -1 or nothing.
     */
    private static AtomicBoolean enabled = new AtomicBoolean(true);
    /**
     * Filled either by the async listener in initSdk or lazily by getQueryId.
     */
    private static String sCachedId;

    /**
     * Returns null unless enabled, inited and a store has been set; otherwise forwards to
     * Main.onEvent with a fixed type of 1.
     */
    public static Map onEvent(Context context, String id, String label,
                              String s2, SdkListener listener) {

        if (!enabled.get()) {
            return null;
        }

        if (inited.get() && config.get()) {
            int type = 1;
            Map result = Main.onEvent(context, id, s2, type, listener);
            return result;
        } else {
            return null;
        }

    }

    /**
     * Returns the SDK's map, or null when any of the three flags is off.
     */
    public static Map getQueryIdAsync(Context context, String id, String ss, int i,
                                      SdkListener listener) {

        if (!enabled.get()) {
            return null;
        }

        if (!started.get()) {
            return null;
        }

        if (!inited.get()) {
            return null;
        }

        return Main.getQueryID(context, id, ss, i, listener);
    }

    /**
     * The SDK is asked only while the cached value is null or empty, so an empty answer is retried
     * on the next call and a non-empty one is reused.
     */
    public static String getQueryId(Context context, String s1, String s2) {

        if (!enabled.get()) {
            return null;
        }

        if (!started.get()) {
            return null;
        }

        if (!inited.get()) {
            return null;
        }


        if (TextUtils.isEmpty(sCachedId)) {
            sCachedId = Main.getQueryID(context, s1, s2);
        }

        return sCachedId;

    }

    /**
     * Any Throwable is swallowed, so if Main.init throws, inited stays false and the gated calls
     * keep returning early.
     */
    private static void initSdk(final Context context, final String id, final String store) {
        new Thread("SMI") {
            @Override
            public void run() {
                DuInitializer.prepare(context, "du");

                try {
                    String key = "YOUR_API_KEY";
                    Main.init(context, key);
                    // Must be set before the calls below, because setData and getQueryIdAsync
                    // return early while inited is false.
                    inited.set(true);

                    // With id or store missing, the SDK is initialised but no store, id or query
                    // is sent.
                    if (store == null || id == null) {
                        return;
                    }

                    setStore(context, store);
                    setData("id", id);

                    // The listener replaces the cache only with a non-empty ID, so an empty answer
                    // leaves an earlier value in place.
                    getQueryIdAsync(context, store, null, 1, new SdkListener() {
                        @Override
                        public void handler(String s) {
                            if (!TextUtils.isEmpty(s)) {
                                sCachedId = s;
                            }
                        }
                    });

                } catch (Throwable e) {
                    // ignore
                }
            }
        }.start();
    }

    @MainThread
    private static void loadSdkClasses() {
        // A thread without a Looper is rejected; class-loading failures below are ignored, so a
        // missing class does not stop init.
        if (Looper.myLooper() == null) {
            throw new RuntimeException();
        }

        try {
            Class.forName("cn.shuzilm.core.Main");
            Class.forName("cn.shuzilm.core.DUHelper");
        } catch (Throwable e) {
            // ignore
        }
    }

    static void preload() {
        loadSdkClasses();
    }

    public static int setData(String k, String v) {

        if (!enabled.get()) {
            return -1;
        }

        if (!started.get()) {
            return -1;
        }

        if (!inited.get()) {
            return -1;
        }

        return Main.setData(k, v);
    }

    public static void setStore(Context context, String store) {

        if (!enabled.get()) {
            return;
        }

        if (!started.get()) {
            return;
        }

        Main.setConfig("store", store);
        config.set(true);
    }

    public static void init(final Context context, final String id, final String store) {

        if (!enabled.get()) {
            return;
        }

        // getAndSet lets exactly one caller through, even when several threads call init at the
        // same time.
        if (started.getAndSet(true)) {
            return;
        }

        Handler handler = null;
        // On the main thread the work runs inline; otherwise it is posted to the front of the main
        // queue, so class loading still happens on the main thread before the worker starts.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            loadSdkClasses();
            initSdk(context, id, store);
        } else {
            handler = new Handler(Looper.getMainLooper());
            handler.postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    preload();
                    initSdk(context, id, store);
                }
            });
        }
    }
}
