/*
 * Queues event records on a dedicated handler thread, keeps them in memory or saves them to a
 * store table, and uploads them in batches of up to 100. Public methods such as enqueue,
 * triggerFlush and reportEventName only post numbered messages, and the handler built in
 * initHandler sends each one to a private step, so list edits and scheduling happen on one thread
 * in posting order. An upload runs on a shared executor: buildBatches fills the batches list, and
 * submitBatches sends it from the last batch down to the first. A failure moves the unsent records
 * into a pending list, which is saved after a short delay. A separate heartbeat loop adds the
 * elapsed time to a stored total and reschedules itself.
 */
package app.event;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import app.service.VipCyclePayPresenter;
import data.event.model.EventRecord;
import android.content.Intent;
import android.net.ConnectivityManager;
import analytics.payload.EventBatch;
import app.upload.JsonSerializer;
import analytics.payload.UploadTask;

import org.zenvenix.core.SdkFacade;
import org.zenvenix.core.support.BundleTypes;
import org.core.origin.OriginInfo;
import org.zenvenix.http.ApiRequest;
import org.zenvenix.http.CallbackResult;
import org.zenvenix.core2.SdkConfig;
import org.zenvenix.core2.SdkConfig.InitMode;
import org.stats.core.data.DataException;
import org.zenvenix.core.support.ListStore;
import org.stats.core.data.SessionPrefs;
import org.zenvenix.core.support.TimeWindows;
import org.stats.core.data.UploadResultLog;
import org.zenvenix.core2.DeviceIds.ActivityTracker;
import org.zenvenix.core2.DeviceIds.EventCountBuffer;
import org.zenvenix.core2.DeviceIds.MetricsReporter;
import org.zenvenix.core2.DeviceIds.StatsInitializer;
import org.zenvenix.core2.DeviceIds.AppInfoProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Subclasses supply getName (the thread name), getTableName (the store table) and getType (the
 * upload type); the subclasses shown return constants.
 */
public abstract class EventReporter extends LogSource {
    /**
     * Aliases for the platform's screen-on, screen-off and connectivity-change broadcast actions.
     */
    public static final String SCREEN_ON = Intent.ACTION_SCREEN_ON;
    public static final String SCREEN_OFF = Intent.ACTION_SCREEN_OFF;
    public static final String NETWORK_CHANGED = ConnectivityManager.CONNECTIVITY_ACTION;

    /**
     * Bound to the looper of the thread started in the constructor; every numbered message below
     * runs there, in posting order.
     */
    private Handler handler;
    /**
     * Static, so it is shared by every reporter instance; scheduleCheck sets it and sendHeartbeat
     * reads it to measure the time between ticks.
     */
    private static long lastTickMillis;

    /**
     * Records not yet saved or uploaded; handleEventLog caps the list at 1000 entries by dropping
     * the oldest.
     */
    private final List<EventRecord> events = Collections.synchronizedList(new ArrayList<>());
    /**
     * Filled by buildBatches on the handler thread and cleared by the upload callback on an
     * executor thread.
     */
    private final List<List<EventRecord>> batches = Collections.synchronizedList(new ArrayList<>());
    /**
     * Records from batches that failed to upload; persistPending saves them to the same table as
     * the in-memory events.
     */
    private final List<EventRecord> faildEvents = Collections.synchronizedList(new ArrayList<>());
    /**
     * True while an upload runs; submitBatches refuses to start a second one, and handleEventLog
     * and handleTrigger skip scheduling while it is set.
     */
    private AtomicBoolean isSending = new AtomicBoolean(false);

    protected EventReporter() {
        // Starts a handler thread named by getName, binds the handler to its looper, and hands the
        // same looper to EventCountBuffer.
        HandlerThread thread = new HandlerThread(getName());
        thread.start();
        Looper mLooper = thread.getLooper();
        initHandler(mLooper);
        EventCountBuffer.init(SdkFacade.getContext(), mLooper);
    }

    /**
     * event flush trigger by event log
     *
     * @param msg message
     */
    private void handleEventLog(Message msg) {
        // The event may be null; a message with no event still goes on to the flush scheduling
        // below.
        EventRecord e = (EventRecord) msg.getData().getSerializable("b_event_log");
        int flushType = msg.getData().getInt("b_flush_type");

        int size;
        if (e != null) {
            size = events.size();
            // At 1000 entries, index 0 is removed before the add, so the list never grows past
            // 1000.
            if (size >= 1000) {
                events.remove(0);
            }
            events.add(e);
        }
        // Returns without scheduling when StatsInitializer.isReady returns true or no presenter
        // instance exists; the record stays in memory until a later flush.
        if (StatsInitializer.isReady("event log") || VipCyclePayPresenter.getInstance() == null) {
            return;
        }
        // AUTO type: when BundleTypes.isOnWifi is true, build and upload after 500 ms (message 3);
        // otherwise save to the store after 1 s (message 2). Any other type always takes the save
        // path, and both paths are skipped while an upload is in flight.
        if (flushType == InitMode.AUTO.ordinal()) {
            if (!isSending.get()) {
                if (BundleTypes.isOnWifi(SdkFacade.getContext())) {
                    scheduleTriggerFlush("dot");
                } else {
                    scheduleFlush();
                }
            }
        } else if (!isSending.get()) {
            scheduleFlush();
        }
    }

    /**
     * @param trigger trigger type.
     */
    private void scheduleTriggerFlush(String trigger) {
        // Drops any pending message 3 first, so several calls within 500 ms lead to a single build
        // and upload.
        handler.removeMessages(3);
        Message msg = handler.obtainMessage();
        msg.what = 3;
        handler.sendMessageDelayed(msg, 500);
    }

    /**
     * save faild send events to database
     */
    private void persistPending() {
        // The pending list is cleared only when the save reports success; a failed save keeps the
        // records in memory.
        if (ListStore.saveAItems(faildEvents, getTableName())) {
            faildEvents.clear();
        }
    }

    /**
     * Schedule flush from trigger message.
     *
     * @param msg
     */
    private void handleTrigger(Message msg) {
        // Uses the same choice as handleEventLog: on Wi-Fi, build and upload; otherwise save.
        // Nothing is scheduled while an upload runs.
        if (!isSending.get()) {
            if (BundleTypes.isOnWifi(SdkFacade.getContext())) {
                scheduleTriggerFlush(msg.getData().getString("b_event_trigger"));
            } else {
                scheduleFlush();
            }
        }

    }

    /**
     * send the batch at index, then the ones below it while uploads succeed
     *
     * @param batches
     * @param index
     * @param prefs
     * @param type
     * @param callback
     */
    private void submitBatch(final List<List<EventRecord>> batches, final int index, final AppInfoProxy prefs,
                             final int type, final FlushCallback callback) {
        // Sends one batch synchronously on the calling executor thread, then recurses toward index
        // 0. For example, with 3 batches it sends index 2, then 1, then 0, and calls back once
        // with code 0 and index 0, or once at the first failure with the index that failed.
        List<EventRecord> message = batches.get(index);
        if (message != null && message.size() > 0) {
            EventBatch batch = new EventBatch(message, null, DataException.getDeviceId(SdkFacade.getContext()), 0);
            Context context = SdkFacade.getContext();
            UploadTask task = new UploadTask(context, prefs, batch, type);

            ApiRequest request = new ApiRequest<>(context, task, new JsonSerializer(context, batch), false,
                    null, "sender");
            CallbackResult reslult = request.executeSync();
            // Only result code 0 counts as success. Every code is passed to UploadResultLog, and a
            // failure code is also sent to MetricsReporter in a bundle.
            boolean success = reslult.code == 0;
            UploadResultLog.reportResult(reslult.code,task.getName());
            if (!success) {
                Bundle bundle = new Bundle();
                bundle.putInt("result_code_l", reslult.code);
                MetricsReporter.send(5, bundle);
                callback.onBatchDone(reslult.code, index);
            } else {
                int newIndex = index - 1;
                if (newIndex >= 0) {
                    submitBatch(batches, newIndex, prefs, type, callback);
                } else {
                    callback.onBatchDone(reslult.code, index);
                }

            }
        }
    }

    private void persistEvents() {
        // Writes every in-memory record to the subclass table and empties the list only if the
        // save reports success.
        if (ListStore.saveAItems(events, getTableName())) {
            events.clear();
        }
    }

    private void sendHeartbeat() {
        long now = System.currentTimeMillis();
        // The gap is added to the stored total only when it is positive and under 30 minutes
        // (1000*60*30 = 1,800,000 ms); a negative or longer gap is dropped, but the loop still
        // continues.
        long duration = now - lastTickMillis;
        long oneday = 1000 * 60 * 30;
        if (duration > 0 && duration < oneday) {
            long totalDuration = SessionPrefs.getTotalDuration();
            totalDuration += duration;
            SessionPrefs.setTotalDuration(totalDuration);

            Bundle dataBundle = new Bundle();
            dataBundle.putString("action_s", "alive");
            dataBundle.putString("name_s", "heartbeat");
            if (SdkConfig.hasOriginType()) {
                dataBundle.putInt("origin_type_l", OriginInfo.getOriginType());
            }
            dataBundle.putLong("duration_l", duration);
            dataBundle.putLong("total_duration_l", totalDuration);
            // Reports an alive heartbeat with this tick's duration and the new total, plus the
            // origin type when SdkConfig reports that one exists.
            MetricsReporter.getInstance().report(67301493, dataBundle);
        }
        // Re-arms the next tick, which also resets lastTickMillis, so each heartbeat measures from
        // the one before it.
        scheduleCheck();
    }

    private void scheduleRetry() {
        Message retryMsg = handler.obtainMessage();
        retryMsg.what = 10;
        // Removes any queued retry first, so failures that come close together lead to one save
        // 200 ms later.
        handler.removeMessages(10);
        handler.sendMessageDelayed(retryMsg, 200);
    }

    /**
     * delay 1s to post flush msg again .
     */
    private void scheduleFlush() {
        Message flushMsg = handler.obtainMessage();
        flushMsg.what = 2;
        // Replaces any pending save with one due 1 s later, so a stream of events is saved only
        // after it pauses for 1 s.
        handler.removeMessages(2);
        handler.sendMessageDelayed(flushMsg, 1000);
    }

    private void initHandler(Looper looper) {
        handler = new Handler(looper) {
            @Override
            public void handleMessage(Message msg) {
                // Codes: 1 enqueue, 2 save events, 3 build and upload, 5 activity timeout, 10 save
                // failed records, 11 trigger, 12 event name, 15 heartbeat; any other code is
                // ignored.
                switch (msg.what) {
                    case 2:
                        persistEvents();
                        break;
                    case 1:
                        handleEventLog(msg);
                        break;
                    case 10:
                        persistPending();
                        break;
                    case 11:
                        handleTrigger(msg);
                        break;
                    case 3:
                        VipCyclePayPresenter statsManager = VipCyclePayPresenter.getInstance();
                        // Builds batches only once the presenter reports that it is initialized;
                        // otherwise the message is dropped and the records stay in memory.
                        if (statsManager.isInitialized()) {
                            buildBatches(msg.getData());
                        }
                        break;
                    case 15:
                        sendHeartbeat();
                        break;
                    case 5:
                        trackActivity();
                        break;
                    case 12:
                        recordEventName(msg.getData());
                        break;
                }
            }
        };
    }

    /**
     * record event name
     *
     * @param bundle
     */
    private void recordEventName(Bundle bundle) {
        String extras = bundle.getString("b_k_e_n");
        // Runs on the handler thread, after any messages posted before reportEventName.
        EventCountBuffer.record(extras);
    }

    /**
     * 限制最大 100 条数据 work done @{@link EventReporter#submitBatch}
     *
     * @param bundle
     */
    private void buildBatches(Bundle bundle) {
        // A null bundle returns before any list is touched.
        if (bundle == null) {
            return;
        }

        List<EventRecord> allEvents = new ArrayList<>();
        // In-memory records come first, followed by those loaded from the subclass table.
        allEvents.addAll(events);
        allEvents.addAll(ListStore.loadAItems(getTableName()));

        int maxSize = 100;
        // The batch count is the ceiling of count/100; for example, 250 records give 3 batches of
        // 100, 100 and 50, and 0 records give no batches.
        int size = (int) Math.ceil(allEvents.size() * 1.0 / (double) maxSize);
        for (int i = 0; i < size; i++) {
            // The last batch takes whatever remains up to the end of the list; every earlier batch
            // takes exactly 100.
            if (i + 1 == size) {
                List<EventRecord> subList = new ArrayList<>();
                int fullSize = allEvents.size();
                for (int j = i * maxSize; j < fullSize; j++) {
                    subList.add(allEvents.get(j));
                }
                batches.add(subList);
            } else {
                List<EventRecord> subList = new ArrayList<>();
                for (int j = i * maxSize; j < (i + 1) * maxSize; j++) {
                    subList.add(allEvents.get(j));
                }
                batches.add(subList);
            }
        }
        allEvents.clear();
        // Memory is cleared before the upload finishes; if the upload fails, its unsent records go
        // to faildEvents instead.
        events.clear();

        // Starts an upload only when at least one batch exists; submitBatches ignores the call if
        // an upload is already running.
        if (batches != null && batches.size() > 0) {
            submitBatches(batches, VipCyclePayPresenter.getInstance().getAppInfoProxy(), getType());
        }
    }

    private void trackActivity() {
        ActivityTracker.track();
    }

    /**
     * pass an event name to {@link EventCountBuffer#record} on the handler thread.
     *
     * @param eventName event name
     */
    public final void reportEventName(String eventName) {
        // Only posts the message; the name is read back under the key b_k_e_n in recordEventName.
        Message msg = handler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putString("b_k_e_n", eventName);
        msg.what = 12;
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    public void triggerFlush(String trigger, long delay) {
        // Posts message 11 after delay ms and replaces any pending trigger, so only the latest
        // trigger string and delay take effect.
        Message msg = handler.obtainMessage();
        msg.what = 11;
        handler.removeMessages(11);
        Bundle bundle = new Bundle();
        bundle.putString("b_event_trigger", trigger);
        msg.setData(bundle);
        handler.sendMessageDelayed(msg, delay);
    }

    public void scheduleCheck() {
        // Records the tick start, then picks the next heartbeat delay from the stored total: 15 s,
        // 60 s or 300 s by the TimeWindows checks, or 1200 s when none of them match.
        lastTickMillis = System.currentTimeMillis();
        long totalTime = SessionPrefs.getTotalDuration();
        if (TimeWindows.isShort(totalTime)) {
            handler.sendMessageDelayed(handler.obtainMessage(15), 15 * 1000);
        } else if (TimeWindows.isMedium(totalTime)) {
            handler.sendMessageDelayed(handler.obtainMessage(15), 60 * 1000);
        } else if (TimeWindows.isLong(totalTime)) {
            handler.sendMessageDelayed(handler.obtainMessage(15), 300 * 1000);
        } else {
            handler.sendMessageDelayed(handler.obtainMessage(15), 1200 * 1000);
        }
    }

    /**
     * send multi batch .
     *
     * @param batches batch list
     * @param prefs
     * @param type
     */
    public void submitBatches(final List<List<EventRecord>> batches, final AppInfoProxy prefs,
                              final int type) {
        // Allows only one upload at a time; a call made during an upload records a code with
        // MetricsReporter and returns without sending.
        if (isSending.get()) {
            MetricsReporter.recordCode(32);
            return;
        }
        isSending.set(true);
        app.service.ThreadPoolHolder.EXECUTOR.execute(new Runnable() {

            @Override
            public void run() {
                // Starts from the last batch index and works down toward 0.
                submitBatch(batches, batches.size() - 1, prefs, type, new FlushCallback() {
                    @Override
                    public void onBatchDone(final int code, int index) {
                        // Code 0 here means every batch down to index 0 was sent.
                        if (code == 0) {
                            batches.clear();
                            isSending.set(false);

                        } else {
                            // keep unsent events so the retry can persist them.
                            if (index >= 0) {
                                // On failure, batches 0 through index go to faildEvents: the
                                // failed batch and those below it, which were never tried. For
                                // example, with 3 batches and a failure at index 1, batches 0 and
                                // 1 are kept, while batch 2 was already sent.
                                for (int i = 0; i <= index; i++) {
                                    faildEvents.addAll(batches.get(i));
                                }
                            }
                            batches.clear();
                            // The flag is cleared before the retry is scheduled, so a new upload
                            // can start.
                            isSending.set(false);
                            scheduleRetry();
                        }
                    }
                });
            }

        });

    }


    public void scheduleTimeout() {

        // Re-arms a single activity timeout 300 s out; it fires only if neither cancelTimeout nor
        // another call to this method comes first.
        handler.removeMessages(5);
        Message msg = handler.obtainMessage();
        msg.what = 5;
        handler.sendMessageDelayed(msg, 300 * 1000);
    }

    public final void checkSession() {
        // Time elapsed since the stored session start; more than 30 minutes, or a negative value
        // when the clock is behind the start, flushes EventCountBuffer.
        long time = System.currentTimeMillis() - SessionPrefs.getSessionStart();
        int tm = 1000 * 60 * 30;
        if (time > tm || time < 0) {
            EventCountBuffer.flush();
        }
    }

    public final void enqueue(EventRecord event, int type) {
        // Hands the record to the handler thread inside a bundle, which requires EventRecord to be
        // Serializable.
        Message msg = handler.obtainMessage();
        msg.what = 1;
        Bundle data = new Bundle();
        data.putSerializable("b_event_log", event);
        data.putInt("b_flush_type", type);
        msg.setData(data);
        handler.sendMessage(msg);
    }

    public void cancelTimeout() {
        // Removes the pending timeout message 5, if there is one.
        handler.removeMessages(5);

    }

    public boolean post(Runnable runnable) {
        // Runs the runnable on this reporter's handler thread after the messages already queued;
        // returns false if the queue does not accept it.
        return handler.post(runnable);

    }

    /**
     * Called once per upload, with the last result code and the batch index where sending stopped.
     */
    public interface FlushCallback {
        void onBatchDone(int code, int index);
    }

}
