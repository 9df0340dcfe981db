/*
 * Wraps one named SharedPreferences file, opened in private mode from the given Context, with a
 * lazily created editor that putString and remove share. Changes stay pending until commit, which
 * also writes the current time in milliseconds under the reserved key "t" unless skipTimestamp is
 * set, then reopens the preferences. With a null Context, every method does nothing or returns a
 * default.
 */
package mobile.sdk.common.lib.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import android.text.TextUtils;

/** Shared prefs helper */
public class SharedPrefsHelper {

    public String prefsName = "";

    public SharedPreferences prefs = null;

    public SharedPreferences.Editor editor = null;

    public Context context = null;

    /** if true, commit() does not write the timestamp under key "t" */
    public boolean skipTimestamp = false;

    public SharedPrefsHelper(Context context, String appName, String prefsName,
            boolean multiProc, boolean skipTimestamp) {

        this.skipTimestamp = skipTimestamp;
        this.prefsName = prefsName;
        this.context = context;

        if (context != null) {
            this.prefs = context.getSharedPreferences(this.prefsName, 0);
        }

    }

    /**
     * The editor is created on the first write and kept afterwards; with no preferences it stays
     * null.
     */
    private void ensureEditor() {
        if (this.editor == null && this.prefs != null) {
            this.editor = this.prefs.edit();
        }
    }

    /** commits pending changes (with the "t" timestamp unless skipped), then reloads the preferences */
    public boolean commit() {
        boolean ret = true;
        final long timestamp = System.currentTimeMillis();
        // Once created, the editor is kept, so each later commit writes a fresh "t" even when
        // nothing else changed; with no editor, commit returns true without writing.
        if (null != this.editor) {
            if (!this.skipTimestamp && this.prefs != null) {
                this.editor.putLong("t", timestamp);
            }

            ret = this.editor.commit();
        }

        if (this.prefs != null && this.context != null) {
            this.prefs = context.getSharedPreferences(this.prefsName, Context.MODE_PRIVATE);
        }

        return ret;
    }

    public String getString(String key) {
        // A missing key and an empty stored value both yield an empty string, so null is never
        // returned.
        String result = "";
        if (null != this.prefs) {
            String temp = this.prefs.getString(key, "");
            if (!TextUtils.isEmpty(temp))
                result = temp;
        }

        return result;
    }

    public void remove(String key) {
        // Empty keys and "t" are ignored, so callers cannot remove the commit timestamp.
        if (TextUtils.isEmpty(key) || key.equals("t"))
            return;

        // take care, can't remove "t"
        this.ensureEditor();
        if (null != this.editor) {
            this.editor.remove(key);
        }
    }

    public void putString(String key, String value) {
        // Empty keys and "t" are ignored here too, so the timestamp cannot be overwritten by hand.
        if (TextUtils.isEmpty(key) || key.equals("t"))
            return;
        this.ensureEditor();
        if (null != this.editor) {
            this.editor.putString(key, value);
        }
    }

}
