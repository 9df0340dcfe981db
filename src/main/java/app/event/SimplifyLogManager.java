/*
 * Collects SessionRecord entries on a private handler thread, merges them with records saved under
 * getLabel(), and uploads them in batches of 100 on a shared executor. Records arrive as message
 * 1, read from the "b_simplify_data" extra, and triggerSimplify posts message 11. Each path either
 * schedules batching when the network is up or schedules a save of pending records when it is
 * down. The busy flag allows one upload run at a time, which walks the batches from last to first
 * and gathers failures in retained. Retained records are saved back under the same label shortly
 * after the run ends.
 */
package app.event;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import app.service.VipCyclePayPresenter;
import app.service.ThreadPoolHolder;
import app.net.DatabaseHelper;
import analytics.payload.StatusParser;
import data.event.model.SessionRecord;
import org.zenvenix.http.ApiRequest;
import org.zenvenix.http.CallbackResult;
import org.stats.core.data.UploadResultLog;
import org.zenvenix.core.SdkFacade;
import org.zenvenix.base.net.NetworkState;
import org.zenvenix.core2.DeviceIds.AppInfoProxy;
import org.zenvenix.core2.DeviceIds.MetricsReporter;
import org.zenvenix.core2.DeviceIds.StatsInitializer;
import org.zenvenix.core.support.ListStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class SimplifyLogManager extends Continuation {
    /**
     * Set by submitBatches before the executor runs and cleared in the batch callback; while true,
     * enqueue and handleTrigger skip scheduling and submitBatches refuses a new run.
     */
    private final AtomicBoolean busy;
    private Handler handler;
    /**
     * Records received since the last batching or save, filled and drained only on the handler
     * thread.
     */
    private final List<SessionRecord> pending = Collections.synchronizedList(new ArrayList<SessionRecord>());
    /**
     * Batches of up to 100 records built by buildBatches and handed to submitBatches; the upload
     * callback clears this same list on the executor thread.
     */
    private final List<List<SessionRecord>> batches = Collections.synchronizedList(new ArrayList<List<SessionRecord>>());
    /**
     * Records of failed batches, filled on the upload thread and written to ListStore by
     * clearRetained on the handler thread.
     */
    private final List<SessionRecord> retained = Collections.synchronizedList(new ArrayList<SessionRecord>());

    protected SimplifyLogManager() {
        busy = new AtomicBoolean(false);
        // The handler thread is named by getAction(), so the subclass value is read during
        // construction.
        HandlerThread thread = new HandlerThread(getAction());
        thread.start();
        Looper looper = thread.getLooper();
        initHandler(looper);
    }

    /**
     * Merges pending with saved records and splits them: 250 records give ceil(250/100) = 3
     * batches holding indices 0-99, 100-199 and 200-249, while zero records give no batches and no
     * upload.
     */
    private void buildBatches() {
        List<SessionRecord> completed = new ArrayList<>();
        completed.addAll(pending);
        List<SessionRecord> saved = ListStore.loadLItems(getLabel());
        completed.addAll(saved);
        // 每100条分为一批
        Double nums = Math.ceil((completed.size() * 1.0) / 100);
        for (int i = 0; i < nums.intValue(); i++) {
            // Only the final batch can be short, so it copies up to the end of the list instead of
            // a full 100.
            if ((i + 1) == nums.intValue()) {
                List<SessionRecord> list = new ArrayList<>();
                for (int j = i * 100; j < completed.size(); j++) {
                    list.add(completed.get(j));
                }
                batches.add(list);
            } else {
                List<SessionRecord> list = new ArrayList<>();
                for (int j = i * 100; j < (i + 1) * 100; j++) {
                    list.add(completed.get(j));
                }
                batches.add(list);
            }
        }
        completed.clear();
        // Pending is emptied because its records are now held in batches.
        pending.clear();

        if (batches != null && batches.size() > 0) {
            AppInfoProxy appInfoProxy = VipCyclePayPresenter.getInstance().getAppInfoProxy();
            submitBatches(batches, appInfoProxy, getPriority());
        }
    }

    private void initHandler(Looper looper) {
        handler = new Handler(looper) {
            @Override
            public void handleMessage(Message message) {
                // Code 1 adds a record, 11 handles a delayed trigger, 2 saves pending, 3 builds
                // and submits batches, 10 saves retained records; other codes are ignored.
                switch (message.what) {
                    case 1:
                        enqueue(message);
                        break;

                    case 11:
                        handleTrigger(message);
                        break;

                    case 2:
                        clearPending();
                        break;

                    case 3:
                        buildBatches();
                        break;

                    case 10:
                        clearRetained();
                        break;
                }
            }
        };
    }

    /**
     * Replaces any queued save with one that runs 1 s later, so repeated offline events collapse
     * into a single write of pending.
     */
    private void scheduleCheck() {
        Message message = handler.obtainMessage();
        message.what = 2;
        handler.removeMessages(2);
        handler.sendMessageDelayed(message, 1000);
    }

    /**
     * Does nothing while an upload is running; a trigger with no "b_simplify_trigger" string is
     * dropped even when online.
     */
    private void handleTrigger(Message message) {
        if (!busy.get()) {
            boolean isOn = NetworkState.isNetworkAvailable(SdkFacade.getContext());
            if (isOn) {
                String trigger = message.getData().getString("b_simplify_trigger");
                if (trigger != null) {
                    scheduleSubmit(trigger);
                }
            } else {
                scheduleCheck();
            }
        }
    }

    /**
     * Uploads lists.get(i) synchronously and then recurses to i - 1, so only batch 0 reaches the
     * callback; for 3 batches the order is 2, 1, 0 and the callback carries batch 0's result code
     * and index 0.
     */
    private void submitBatch(final List<List<SessionRecord>> lists, final int i,
            final AppInfoProxy appInfoProxy,
            final int priority, final BatchCallback callback) {
        List<SessionRecord> data = lists.get(i);

        if (data != null && data.size() > 0) {
            Context ctx = SdkFacade.getContext();
            DatabaseHelper helper = new DatabaseHelper(data, getSource(), "",
                    1, appInfoProxy);

            boolean succeed;
            CallbackResult result = new ApiRequest<>(ctx, helper, new StatusParser(),
                    false, null, "alex")
                    .executeSync();
            // A code of 0 counts as success; every attempt is logged through UploadResultLog
            // whatever the result.
            if (result.code == 0) {
                succeed = true;
            } else {
                succeed = false;
            }
            UploadResultLog.reportResult(result.code, helper.getName());
            if (succeed) {
                Bundle data3 = new Bundle();
                data3.putInt("result_code_l", result.code);
                MetricsReporter.record(4, data3);
                // 服务端响应成功后回调
                if (i > 0) {
                    submitBatch(lists, i - 1, appInfoProxy, priority, callback);
                } else {
                    callback.onBatchDone(result.code, i);
                }
            } else {
                // 已经是第一批，不用再尝试发送
                if (i > 0) {
                    // A failed higher batch is retained and the next lower batch is still sent,
                    // so the callback reports the result of batch 0.
                    retained.addAll(data);
                    submitBatch(lists, i - 1, appInfoProxy, priority, callback);
                } else {
                    callback.onBatchDone(result.code, i);
                }
            }
        }
    }

    /**
     * Retained records are cleared only when the save succeeds, so after a failed save they stay
     * for the next try.
     */
    private void clearRetained() {
        if (ListStore.saveLItems(retained, getLabel())) {
            retained.clear();
        }
    }

    private void scheduleSubmit(String trigger) {
        // Removing message 3 first coalesces bursts of records into one batching run 500 ms after
        // the last request.
        handler.removeMessages(3);
        Message message = handler.obtainMessage();
        message.what = 3;
        handler.sendMessageDelayed(message, 500);
    }

    /**
     * Coalesces saves of retained records into one run 200 ms after the last upload run finishes.
     */
    private void scheduleClear() {
        final Message message = handler.obtainMessage();
        message.what = 10;
        handler.removeMessages(message.what);
        handler.sendMessageDelayed(message, 200);
    }

    /**
     * Same save-then-clear rule as clearRetained, applied to records that were held back while
     * offline.
     */
    private void clearPending() {
        if (ListStore.saveLItems(pending, getLabel())) {
            pending.clear();
        }
    }

    private void enqueue(Message message) {
        // A serializable that is not an SessionRecord throws ClassCastException here.
        SessionRecord data = (SessionRecord) message.getData().getSerializable("b_simplify_data");
        if (data != null) {
            // At 800 records nothing is removed and the list grows to 801; from then on each new
            // record drops the oldest, so the size stays at 801.
            if (pending.size() > 800) {    // 超过800条时移除最早的一条
                pending.remove(0);
            }
            pending.add(data);
        }
        // Submission is scheduled only when the "simplify log" switch reports disabled and the
        // presenter exists; otherwise the record just waits in pending.
        boolean success = !StatsInitializer.isEnabled("simplify log");
        if (success && VipCyclePayPresenter.getInstance() != null) {
            // 正在提交时不再触发
            if (!busy.get()) {
                boolean isOn = NetworkState.isNetworkAvailable(SdkFacade.getContext());
                if (isOn) {
                    scheduleSubmit("dot");
                } else {
                    scheduleCheck();
                }
            }
        }
    }

    /**
     * Value passed to DatabaseHelper with every batch.
     */
    public abstract String getSource();

    // 从最后一批开始依次发送请求
    public void submitBatches(final List<List<SessionRecord>> lists, final AppInfoProxy appInfoProxy,
            final int priority) {
        // A second run while one is in flight is rejected and counted with event 33; the batches
        // stay in the list passed in.
        if (busy.get()) {
            MetricsReporter.recordEvent(33);
            return;
        }
        busy.set(true);
        // Requests block, so the whole chain runs on the executor rather than the handler thread.
        ThreadPoolHolder.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                SimplifyLogManager.this.submitBatch(lists, lists.size() - 1, appInfoProxy,
                        priority, new BatchCallback() {
                            @Override
                            public void onBatchDone(int resultCode, int index) {
                                // A success of batch 0 clears all batches; failed higher batches
                                // are already retained.
                                if (resultCode == 0) {
                                    // When called from buildBatches, this empties the shared
                                    // batches field itself; failed higher batches are already in
                                    // retained, so a save is scheduled only if there are any.
                                    lists.clear();
                                    busy.set(false);
                                    if (!retained.isEmpty()) {
                                        scheduleClear();
                                    }
                                } else {
                                    // index is 0 when called from submitBatch, so this adds batch
                                    // 0's records; with batch 2 failing, 1 succeeding and 0
                                    // failing, retained ends with batches 2 and 0.
                                    for (int i = 0; i <= index; i++) {
                                        retained.addAll(lists.get(i));
                                    }
                                    lists.clear();
                                    busy.set(false);
                                    // Scheduled unconditionally because retained now holds batch
                                    // 0.
                                    scheduleClear();
                                }
                            }
                        });
            }
        });
    }

    /**
     * Replaces any waiting trigger with this one; after delay ms the handler thread checks busy
     * and network before scheduling batching.
     */
    public void triggerSimplify(String trigger, long delay) {
        Message message = handler.obtainMessage();
        message.what = 11;
        handler.removeMessages(message.what);
        Bundle data = new Bundle();
        data.putString("b_simplify_trigger", trigger);
        message.setData(data);
        handler.sendMessageDelayed(message, delay);
    }

    /**
     * 上传批次数据状态回调
     */
    public interface BatchCallback {
        /**
         * Called once per run with the result code and index of batch 0.
         */
        void onBatchDone(int resultCode, int index);
    }
}
