/*
 * Follows activity lifecycle callbacks to find when the app moves between foreground and
 * background, and to send launch and stay events. onActivityStarted keeps a count of started
 * activities and sends at most one launch event per session, tagged app init, new day or return
 * after a gap. It also stores each activity's start time. onActivityStopped lowers the count and
 * passes the stored start time to the stay report. When the count reaches zero, it writes
 * background state and a heartbeat through the VipCyclePayPresenter singleton. The launch flags
 * are static and shared, while each registered instance keeps its own count, stop time and start
 * map.
 */
package org.zenvenix.core2.DeviceIds;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

import org.zenvenix.core.SdkFacade;
import org.zenvenix.core2.analytics.event.tracker.EventSink;
import org.zenvenix.core.support.FeatureChecks;
import org.zenvenix.core.support.PrefsStore;
import app.service.VipCyclePayPresenter;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Holds canonical class names that launch reporting skips, and isTrackable reads it under the
     * class lock.
     */
    private static HashSet<String> ignoredActivities = new HashSet<>(10);
    private static boolean firstLaunch = true;
    /**
     * Set when a launch event goes out and cleared by track; while it is set, a return after a gap
     * sends no back_to_front_desk event.
     */
    private static boolean reportedThisSession = false;
    /**
     * Counts activities that are started but not stopped; a read of zero marks the move into the
     * foreground, and each new value is also passed to updateCount.
     */
    private AtomicInteger startedCount = new AtomicInteger(0);
    /**
     * Wall-clock time of the last stop that emptied the count; it starts at 0, so the first gap
     * check in a process sees a very large gap.
     */
    private long lastStopTime;
    /**
     * Maps each started activity to its start time as a decimal millisecond string; the entry is
     * removed on stop and used as the screen value of the stay report.
     */
    private HashMap<Activity, String> startTimes = new HashMap<>(20);

    /**
     * The sink works out duration_l from params after setScreen, and the event is recorded only
     * when feature checks pass and the duration is from 300 to 21600000 ms (six hours) inclusive,
     * so 250 ms or seven hours are dropped.
     */
    private void reportActivity(Activity activity, String event) {
        String className = activity.getClass().getCanonicalName();
        Bundle params = new Bundle();
        params.putString("name_s", className);
        EventSink sink = DataException.getEventLogger().toEventSink();
        sink.setScreen(event);
        if (FeatureChecks.isActive()) {
            long duration = sink.collect(params).getLong("duration_l");
            if (duration < 300) {
                return;
            }
            if (duration > 21600000) {
                return;
            }
            sink.record(84040821, params);
        }
    }

    private void reportDuration(Activity activity, String event) {
        reportActivity(activity, event);
    }

    public static void register(Application application) {
        application.registerActivityLifecycleCallbacks(new ActivityTracker());
    }

    /**
     * Passes the new count keyed by this process id; onActivityStopped decides on background from
     * the value this returns, not from the local counter.
     */
    private int updateCount(int delta) {
        return VipCyclePayPresenter.getInstance().putCounter(android.os.Process.myPid(), delta);
    }

    @Override
    public synchronized void onActivityPaused(Activity activity) {
    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    private static final synchronized boolean isTrackable(Activity activity) {
        return !ignoredActivities.contains(activity.getClass().getCanonicalName());
    }

    /**
     * Clears the session flag, so the next start more than five minutes after the last background
     * stop sends back_to_front_desk again.
     */
    public static void track() {
        reportedThisSession = false;
    }

    /**
     * Used when a background stop comes more than a minute after the previous one; it sets an
     * extra background key before the caller sets its own.
     */
    private void reportStopped(Activity activity, String event) {
        reportActivity(activity, event);
        VipCyclePayPresenter.getInstance().setBgCadKey(1048642);
    }

    private void reportLaunch(String className, String source) {
        Bundle params = new Bundle();
        params.putString("app_id_s", SdkFacade.getAppId());
        params.putString("name_s", className);
        params.putString("from_source_s", source);
        DataException.getEventLogger().logCode(84019829, params);
    }

    /**
     * Returns true only when today's GMT+8 midnight differs from the value stored under c_s_f_t,
     * and stores the new value, so only the first call each day is true. The default of 0 makes
     * the very first call true, and if getInstance throws it returns false and stores nothing.
     */
    private boolean isNewDay() {
        boolean result = false;
        Calendar calendar;
        try {
            calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        } catch (Exception e) {
            return result;
        }
        // midnight of the current day in GMT+8, compared with the last stored one
        calendar.set(11, 0);
        calendar.set(13, 0);
        calendar.set(12, 0);
        calendar.set(14, 0);
        long timeInMs = calendar.getTimeInMillis();
        long previous = PrefsStore.getLong2("c_s_f_t", 0);
        if (timeInMs != previous) {
            PrefsStore.putLong("c_s_f_t", timeInMs);
        }
        if (timeInMs != previous) {
            result = true;
        }
        return result;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // This is read before the increment below, so only the move from zero started activities
        // calls onForeground.
        if (this.startedCount.get() == 0) {
            VipCyclePayPresenter.getInstance().onForeground();
        }
        if (ActivityTracker.isTrackable(activity)) {
            // firstLaunch is static, so "app_init" is sent once per process. Later launches are
            // "across_day", or "back_to_front_desk" when nothing was sent since track.
            if (firstLaunch) {
                this.reportLaunch(activity.getClass().getCanonicalName(), "app_init");
                // The result is ignored; the call only stores today's midnight so a later start
                // the same day is not reported as across_day.
                this.isNewDay();
                firstLaunch = false;
                ActivityTracker.reportedThisSession = true;
            } else {
                boolean newDay = this.isNewDay();
                if (newDay) {
                    this.reportLaunch(activity.getClass().getCanonicalName(), "across_day");
                    reportedThisSession = true;
                } else if (!reportedThisSession) {
                    long currentTime = System.currentTimeMillis();
                    long timeSinceStop = currentTime - this.lastStopTime;
                    // Example: a stop at 1,000,000 and a start at 1,200,000 give 200,000 ms, under
                    // five minutes, so nothing is sent. A negative gap, from a clock moved back,
                    // counts as long.
                    if (timeSinceStop > 300000L || timeSinceStop < 0L) {
                        this.reportLaunch(activity.getClass().getCanonicalName(), "back_to_front_desk");
                        ActivityTracker.reportedThisSession = true;
                    }
                }
            }
        }
        // This is still the count before the increment, so the key is set only when coming from
        // zero.
        if (this.startedCount.get() == 0) {
            VipCyclePayPresenter.getInstance().setBgCadKey(0x200000);
        }
        this.updateCount(this.startedCount.incrementAndGet());
        // The same string is stored for the stop report and given to the sink's logString after
        // prepare.
        String startTime = "" + System.currentTimeMillis();
        this.startTimes.put(activity, startTime);
        EventSink sink = DataException.getEventLogger().toEventSink();
        sink.prepare();
        sink.logString(startTime);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // startTimes.remove returns null for an activity whose start was not seen, and that null
        // is passed on as the screen.
        int after = startedCount.decrementAndGet();
        String screen = startTimes.remove(activity);
        int updated = updateCount(after);
        if (updated == 0) {
            // the app went to the background
            Bundle params = new Bundle();
            params.putInt("a_bg_cad_key", 512);
            VipCyclePayPresenter.getInstance().writePacket(params);
            long now = System.currentTimeMillis();
            long gap = now - lastStopTime;
            // The gap is measured from the previous background stop, before lastStopTime is
            // updated below; over 60 s or negative picks reportStopped, otherwise only the stay
            // report is sent.
            if (gap < 0 || gap > 60000) {
                reportStopped(activity, screen);
            } else {
                reportDuration(activity, screen);
            }
            VipCyclePayPresenter.getInstance().setBgCadKey(0x800);
            lastStopTime = now;
            VipCyclePayPresenter.getInstance().sendHeartbeat();
            return;
        }
        // Other activities are still started, so only the stay report goes out.
        reportDuration(activity, screen);
    }
}
