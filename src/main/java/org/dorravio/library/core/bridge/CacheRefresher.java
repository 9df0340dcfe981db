/*
 * Abstract base for a periodic refresh that stores its last refresh time in a preference under the
 * key the subclass supplies. isRefreshDue compares that stored time with getIntervalMillis, and
 * startRefresh sets refreshStarted and then calls the subclass's onRefresh. Nothing in this class
 * clears refreshStarted, so the subclass's refresh logic must reset it, or isRefreshDue keeps
 * returning false.
 */
package org.dorravio.library.core.bridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import app.telemetry.PrefsHelper;
import app.telemetry.SyncTrigger;

@SuppressLint("LongLogTag")
public abstract class CacheRefresher {
    private final Context context;
    /**
     * Public so the subclass and its callbacks can clear it; while true, isRefreshDue reports
     * false whatever the stored time.
     */
    public boolean refreshStarted;
    private String title;

    public static final class TriggerHolder {
        public final SyncTrigger trigger;

        public TriggerHolder(SyncTrigger syncTrigger) {
            this.trigger = syncTrigger;
        }
    }

    public CacheRefresher(Context context) {
        this.context = context;
    }

    public abstract String getKey();

    public abstract long getIntervalMillis();

    public abstract boolean isEnabled();

    protected abstract void onRefresh(TriggerHolder triggerHolder);

    /**
     * With an empty key nothing is written, so the refresh stays due by time.
     */
    public final void recordRefreshTime() {
        String key = getKey();
        if (TextUtils.isEmpty(key)) {
            return;
        }
        PrefsHelper prefs = PrefsHelper.INSTANCE;
        PrefsHelper.setLongPref(context, key, System.currentTimeMillis());
    }

    public final boolean isRefreshDue() {
        if (!refreshStarted) {
            String key = getKey();
            int i = 0;
            if (!TextUtils.isEmpty(key)) {
                long intervalMillis = getIntervalMillis();
                // A negative interval means never due; a key with no stored time reads as 0, so
                // any realistic interval is already exceeded.
                if (intervalMillis >= 0) {
                    PrefsHelper prefs = PrefsHelper.INSTANCE;
                    long longPref = PrefsHelper.getLongPref(context, key, 0L);
                    long currentTimeMillis = System.currentTimeMillis();
                    // Due when the clock went backwards or the interval has elapsed
                    if (currentTimeMillis < longPref || currentTimeMillis - longPref > intervalMillis) {
                        i = 1;
                    }
                }
            }
            if (i != 0) {
                return true;
            }
        }
        return false;
    }

    public void resetRefreshTime() {
        PrefsHelper prefs = PrefsHelper.INSTANCE;
        // Writing 0 makes the next isRefreshDue check see the interval as long elapsed; unlike
        // recordRefreshTime, there is no empty-key check.
        PrefsHelper.setLongPref(context, getKey(), 0L);
    }

    public final void startRefresh(TriggerHolder triggerHolder) {
        // Set before onRefresh so a due check made during the refresh already reports false.
        refreshStarted = true;
        onRefresh(triggerHolder);
    }

    public String getTitle() {
        return this.title;
    }

    public final Context getContext() {
        return this.context;
    }
}
