/*
 * Server side of CrossProcessSharedPref: each value call delegates to SharedPreferencesHelper on
 * the application context. String lists are converted to and from sets, and getWindow exports a
 * whole file as a marshalled Bundle in a one-cell CursorWindow. Remote DataException callbacks are
 * grouped into PrefObserver objects, keyed by file name plus key, that listen on
 * SharedPreferences. Registering and unregistering always run on the main thread, so the observers
 * map is touched only there. Constructing an instance sets the static serviceActive flag, which
 * HttpClientHolder.getAllPrefs checks.
 */
package org.calveto.ipc;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.CursorWindow;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SharedPrefService extends CrossProcessSharedPref.Stub {

    private final Context context;
    /**
     * Keys are prefName + key; a null key concatenates as the text "null", so "settings" with no
     * key maps to "settingsnull".
     */
    private final HashMap<String, PrefObserver> observers = new HashMap<>();
    private Handler handler;
    /**
     * Set to true by the constructor and read by HttpClientHolder.getAllPrefs in the same process.
     */
    static boolean serviceActive;

    /**
     * One observer per file-and-key pair; it relays every matching change to all remote callbacks
     * it holds.
     */
    static final class PrefObserver implements SharedPreferences.OnSharedPreferenceChangeListener {
        final RemoteCallbackList<DataException> callbacks;
        final String prefName;
        final String key;

        public PrefObserver(String prefName, String key) {
            this.callbacks = new RemoteCallbackList<>();
            this.prefName = prefName;
            this.key = key;
        }

        @Override
        public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String preferenceKey) {
            // A null key means the observer watches every key in the file; otherwise only changes
            // to the exact key pass.
            if (key != null && !key.equals(preferenceKey)) {
                return;
            }
            // beginBroadcast returns a snapshot count and must be paired with finishBroadcast
            // before the next broadcast on this list.
            int count = callbacks.beginBroadcast();
            for (int i = 0; i < count; i++) {
                try {
                    // Exceptions from a dead or failing callback are swallowed, so the remaining
                    // callbacks are still notified.
                    callbacks.getBroadcastItem(i).onPreferenceChanged(prefName, preferenceKey);
                } catch (Exception e) {
                }
            }
            callbacks.finishBroadcast();
            // No remote listeners left: stop observing this preference file.
            if (count == 0) {
                sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
            }
        }
    }

    SharedPrefService(Context ctx) {
        Context appCtx = ctx.getApplicationContext();
        if (appCtx == null) {
            appCtx = ctx;
        }
        this.context = appCtx;
        serviceActive = true;
        // Main-looper handler used by registerOnLooper and unregisterOnLooper to move listener
        // work onto the main thread.
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public String getString(String prefName, String key, String defValue) throws RemoteException {
        return SharedPreferencesHelper.getString(context, prefName, key, defValue);
    }

    @Override
    public boolean getBoolean(String prefName, String key, boolean defValue) throws RemoteException {
        return SharedPreferencesHelper.getBoolean2(context, prefName, key, defValue);
    }

    @Override
    public void putString(String prefName, String key, String value) throws RemoteException {
        SharedPreferencesHelper.putString(context, prefName, key, value);
    }

    @Override
    public void putInt(String prefName, String key, int value) throws RemoteException {
        SharedPreferencesHelper.putInt(context, prefName, key, value);
    }

    @Override
    public boolean contains(String prefName, String key) throws RemoteException {
        return SharedPreferencesHelper.hasKey(context, prefName, key);
    }

    @Override
    public void removeValue(String prefName, String key) throws RemoteException {
        SharedPreferencesHelper.removePreference(context, prefName, key);
    }

    @Override
    public void putLong(String prefName, String key, long value) throws RemoteException {
        SharedPreferencesHelper.saveLong(context, prefName, key, value);
    }

    @Override
    public void putBoolean(String prefName, String key, boolean value) throws RemoteException {
        SharedPreferencesHelper.putBoolean(context, prefName, key, value);
    }

    @Override
    public void putFloat(String prefName, String key, float value) throws RemoteException {
        SharedPreferencesHelper.putFloat(context, prefName, key, value);
    }

    @Override
    public float getFloat(String prefName, String key, float defValue) throws RemoteException {
        return SharedPreferencesHelper.getFloat2(context, prefName, key, defValue);
    }

    @Override
    public int getInt(String prefName, String key, int defValue) throws RemoteException {
        return SharedPreferencesHelper.getInt(context, prefName, key, defValue);
    }

    @Override
    public long getLong(String prefName, String key, long defValue) throws RemoteException {
        return SharedPreferencesHelper.getLong(context, prefName, key, defValue);
    }

    @Override
    public void remove(String prefName) throws RemoteException {
        SharedPreferencesHelper.clear(context, prefName);
    }

    @Override
    public void putAll(String prefName, Map map) throws RemoteException {
        SharedPreferencesHelper.putAll(context, prefName, map);
    }

    @Override
    public void putStringList(String prefName, String key, List<String> values) throws RemoteException {
        // A set keeps neither duplicates nor order: ["a", "a", "b"] is stored as {"a", "b"}.
        Set<String> set = new HashSet<>();
        set.addAll(values);
        SharedPreferencesHelper.putStringSet(context, prefName, key, set);
    }

    @Override
    public void putBundle(String prefName, Bundle bundle) throws RemoteException {
        SharedPreferencesHelper.putBundle(context, prefName, bundle);
    }

    @Override
    public List<String> getStringList(String prefName, String key) throws RemoteException {
        Set<String> set = SharedPreferencesHelper.getStringSet(context, prefName, key);
        // An empty stored set is returned as null, not as an empty list.
        if (set == null || set.isEmpty()) {
            return null;
        }
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.addAll(set);
        return arrayList;
    }

    // Packs all preferences into a Bundle, marshalled into a single-cell CursorWindow blob.
    @Override
    public CursorWindow getWindow(String prefName) throws RemoteException {
        Map<String, ?> all = SharedPreferencesHelper.getAllPrefs(context, prefName);
        // Returning null makes HttpClientHolder.getAllPrefs return null for an empty file.
        if (all == null || all.isEmpty()) {
            return null;
        }
        Bundle bundle = new Bundle();
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            String s = entry.getKey();
            Object val = entry.getValue();
            // Entries with a null key or value are skipped, and values of any type not listed
            // below are ignored.
            if (!(val == null || s == null)) {
                if (val instanceof String) {
                    bundle.putString(s, (String) val);
                } else if (val instanceof Integer) {
                    bundle.putInt(s, (int) val);
                } else if (val instanceof Long) {
                    bundle.putLong(s, (long) val);
                } else if (val instanceof Float) {
                    bundle.putFloat(s, (float) val);
                } else if (val instanceof Boolean) {
                    bundle.putBoolean(s, (boolean) val);
                } else if (val instanceof List) {
                    bundle.putStringArrayList(s, new ArrayList<String>((List) val));
                } else if (val instanceof Set) {
                    ArrayList<String> list = new ArrayList<>();
                    list.addAll((Set<String>) val);
                    bundle.putStringArrayList(s, new ArrayList<String>(list));
                }
            }
        }
        Parcel obtain = Parcel.obtain();
        // The Bundle is flattened to raw bytes so it can travel as a single blob.
        bundle.writeToParcel(obtain, 0);
        byte[] marshall = obtain.marshall();
        obtain.recycle();
        CursorWindow cursorWindow = new CursorWindow("c");
        // One column and one allocated row give the cell at row 0, column 0 that HttpClientHolder
        // reads with getBlob(0, 0).
        cursorWindow.setNumColumns(1);
        cursorWindow.allocRow();
        cursorWindow.putBlob(marshall, 0, 0);
        return cursorWindow;
    }

    @Override
    public void registerListener(String prefName, DataException callback) throws RemoteException {
        registerOnLooper(prefName, null, callback);
    }

    @Override
    public void unregisterListener(String prefName, DataException callback) throws RemoteException {
        unregisterOnLooper(prefName, null, callback);
    }

    @Override
    public void registerKeyListener(String prefName, String key, DataException callback) throws RemoteException {
        registerOnLooper(prefName, key, callback);
    }

    @Override
    public void unregisterKeyListener(String prefName, String key, DataException callback) throws RemoteException {
        unregisterOnLooper(prefName, key, callback);
    }

    private void registerOnLooper(final String prefName, final String key, final DataException callback) {
        // A call already on the main thread runs inline. From any other thread the work is posted,
        // so registration completes only after this method returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            registerInternal(prefName, key, callback);
        } else {
            this.handler.post(new Runnable() {
                @Override
                public final void run() {
                    registerInternal(prefName, key, callback);
                }
            });
        }
    }

    private void unregisterOnLooper(final String prefName, final String key, final DataException callback) {
        // Same threading rule as registerOnLooper, so a posted unregister runs after any register
        // posted earlier from the same thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            unregisterInternal(prefName, key, callback);
        } else {
            this.handler.post(new Runnable() {
                @Override
                public final void run() {
                    unregisterInternal(prefName, key, callback);
                }
            });
        }
    }

    private void registerInternal(String prefName, String key, DataException callback) {
        if (callback != null) {
            // Calls with the same file and key share one observer, so each file-and-key pair adds
            // only one SharedPreferences listener.
            String mapKey = prefName + key;
            PrefObserver observer = observers.get(mapKey);
            if (observer == null) {
                observer = new PrefObserver(prefName, key);
                observers.put(mapKey, observer);
            }
            SharedPreferences prefs = context.getSharedPreferences(prefName, 0);
            // SharedPreferences holds listeners weakly, so keeping the observer in the observers
            // map is what keeps it alive.
            prefs.registerOnSharedPreferenceChangeListener(observer);
            observer.callbacks.register(callback);
        }
    }

    private void unregisterInternal(String prefName, String key, DataException callback) {
        if (callback != null) {
            String mapKey = prefName + key;
            PrefObserver observer = observers.get(mapKey);
            if (observer != null) {
                observer.callbacks.unregister(callback);
                // beginBroadcast is used here only to count the callbacks still registered;
                // finishBroadcast below closes it in both branches.
                if (observer.callbacks.beginBroadcast() == 0) {
                    SharedPreferences prefs = context.getSharedPreferences(prefName, 0);
                    prefs.unregisterOnSharedPreferenceChangeListener(observer);
                    observers.remove(mapKey);
                }
                observer.callbacks.finishBroadcast();
            }
        }
    }
}
