/*
 * Static front end for named preference files, backed by a CrossProcessSharedPref service that
 * CoreServiceManager looks up under the name "_shared_pref". Writes either report success or drop
 * failures silently. getLong, getInt and getString fall back to reading the file directly through
 * StreamUtils when there is no service or it throws. Once registerServiceHook has run, lookups of
 * that name in this process are answered by one lazily built SharedPrefService. getAllPrefs
 * decodes the Bundle that SharedPrefService.getWindow packs into a CursorWindow blob.
 */
package org.calveto.ipc;

import android.content.Context;
import android.database.CursorWindow;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class HttpClientHolder {
    /**
     * Volatile is required by the double-checked locking in getLocalService, so other threads
     * never see a partly built instance.
     */
    private static volatile SharedPrefService localService;
    private static final org.homeplanet.coreservice.CoreServiceManager.ServiceProvider serviceHook =
            new org.homeplanet.coreservice.CoreServiceManager.ServiceProvider() {
        @Override
        public final IBinder getService(Context ctx, String name) {
            // Any name other than "_shared_pref" yields null from this provider.
            if ("_shared_pref".equals(name)) {
                return getLocalService(ctx);
            }
            return null;
        }
    };

    /**
     * Returns true only when the remote call completed; it returns false when no service was found
     * or the call threw RemoteException.
     */
    public static boolean putString(Context context, String name, String key, String value) {
        try {
            CrossProcessSharedPref remote = getRemote(context);
            if (remote != null) {
                remote.putString(name, key, value);
                return true;
            }
        } catch (RemoteException e) {
        }
        return false;
    }

    @Deprecated
    public static void putIntLegacy(Context context, String name, String key, int value) {
        // Delegates to putInt and discards its boolean result.
        putInt(context, name, key, value);
    }

    public static void putBundle(Context context, String name, Bundle bundle) {
        try {
            // A single lookup with no retry; when there is no service or the call fails, the
            // bundle is silently dropped.
            CrossProcessSharedPref remote = fetchRemote(context);
            if (remote != null) {
                remote.putBundle(name, bundle);
            }
        } catch (RemoteException e) {
        }
    }

    public static long getLong(Context context, String name, String key, long defValue) {
        try {
            CrossProcessSharedPref remote = fetchRemote(context);
            if (remote != null) {
                return remote.getLong(name, key, defValue);
            }
        } catch (RemoteException | SecurityException e) {
        }
        // Fallback path, taken when there is no service or the call throws: reads the file itself
        // in multi-process mode.
        return StreamUtils.getPrefs(context, name).getLong(key, defValue);
    }

    public static int getInt(Context context, String name, String key, int defValue) {
        try {
            CrossProcessSharedPref remote = fetchRemote(context);
            if (remote != null) {
                return remote.getInt(name, key, defValue);
            }
        } catch (RemoteException | SecurityException e) {
        }
        return StreamUtils.getPrefs(context, name).getInt(key, defValue);
    }

    // Tries a second lookup when the first one returns nothing.
    private static CrossProcessSharedPref getRemote(Context context) {
        // Used by putString and putInt, the two writes that report success.
        CrossProcessSharedPref remote = fetchRemote(context);
        return remote == null ? fetchRemote(context) : remote;
    }

    private static CrossProcessSharedPref fetchRemote(Context context) {
        // asInterface returns null for a null binder, so a failed lookup comes back here as null
        // and callers check for it.
        return (CrossProcessSharedPref) org.homeplanet.coreservice.CoreServiceManager.obtainService(context, "_shared_pref",
                new org.homeplanet.coreservice.CoreServiceManager.InterfaceFactory() {
                    @Override
                    public final IInterface create(IBinder iBinder) {
                        return CrossProcessSharedPref.Stub.asInterface(iBinder);
                    }
                });
    }

    public static Map<String, ?> getAllPrefs(Context context, String name) {
        // The flag is set when a SharedPrefService is constructed, so in that process the map is
        // read straight from the local file instead of going through the service.
        if (SharedPrefService.serviceActive) {
            return context.getSharedPreferences(name, 0).getAll();
        }
        CrossProcessSharedPref remote = fetchRemote(context);
        if (remote != null) {
            CursorWindow window = null;
            try {
                // getWindow returns null for an empty or missing file, and that ends here as a
                // null result rather than an empty map.
                window = remote.getWindow(name);
                if (window != null) {
                    // Row 0, column 0, as written by getWindow.
                    byte[] bytes = window.getBlob(0, 0);
                    if (bytes != null) {
                        Parcel obtain = Parcel.obtain();
                        obtain.unmarshall(bytes, 0, bytes.length);
                        // unmarshall leaves the position at the end of the data, so it must be
                        // reset to 0 before the Bundle is read.
                        obtain.setDataPosition(0);
                        Bundle bundle = Bundle.CREATOR.createFromParcel(obtain);
                        obtain.recycle();
                        Map<String, Object> result = new HashMap<>();
                        Set<String> keySet = bundle.keySet();
                        if (keySet != null) {
                            for (String key : keySet) {
                                result.put(key, bundle.get(key));
                            }
                            // The finally block still closes the window after this return.
                            return result;
                        }
                    }
                }
            } catch (RemoteException e) {
            } finally {
                if (window != null) {
                    window.close();
                }
            }
        }
        // Null covers no service, no window, no blob, a null key set and RemoteException alike.
        return null;
    }

    private static final SharedPrefService getLocalService(Context context) {
        if (localService == null) {
            synchronized (HttpClientHolder.class) {
                if (localService == null) {
                    // The singleton keeps the application context rather than the caller's
                    // context.
                    Context applicationContext = context.getApplicationContext();
                    if (applicationContext == null) {
                        applicationContext = context;
                    }
                    localService = new SharedPrefService(applicationContext);
                }
            }
        }
        return localService;
    }

    public static boolean putInt(Context context, String name, String key, int value) {
        try {
            CrossProcessSharedPref remote = getRemote(context);
            if (remote != null) {
                remote.putInt(name, key, value);
                return true;
            }
        } catch (RemoteException e) {
        }
        return false;
    }

    public static void clear(Context context, String name) {
        try {
            CrossProcessSharedPref remote = fetchRemote(context);
            if (remote != null) {
                // Maps to SharedPrefService.remove, which clears the whole named file through
                // SharedPreferencesHelper.clear.
                remote.remove(name);
            }
        } catch (RemoteException e) {
        }
    }

    /**
     * The context argument is unused. Until this runs, the local service cannot answer
     * "_shared_pref" lookups through the hook.
     */
    public static void registerServiceHook(Context context) {
        org.homeplanet.coreservice.CoreServiceManager.registerProvider(serviceHook);
    }

    public static String getString(Context context, String name, String key, String defValue) {
        try {
            CrossProcessSharedPref remote = fetchRemote(context);
            if (remote != null) {
                return remote.getString(name, key, defValue);
            }
        } catch (RemoteException | SecurityException e) {
        }
        return StreamUtils.getPrefs(context, name).getString(key, defValue);
    }
}
