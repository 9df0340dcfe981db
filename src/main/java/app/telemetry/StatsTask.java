package app.telemetry;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.ixtero.handler.ParserHost;
import org.ixtero.parser.FlatBufferParser;
import org.dorravio.library.core.bridge.CloudManager;
import java.util.Objects;
import okio.BufferedSource;
import org.dorravio.library.core.bridge.CacheRefresher.TriggerHolder;

@SuppressLint("LongLogTag")
public final class StatsTask extends FlatBufferParser {
    private final TriggerHolder source;
    /**
     * Taken once per task from the monotonic clock and shared by every record built in decode.
     */
    private final long startTime;

    public StatsTask(Context context, TriggerHolder source) {
        super(context);
        this.source = source;
        this.startTime = SystemClock.elapsedRealtime();
    }

    @Override
    protected final void readHeader(BufferedSource buffer) throws IOException {
        // dummy read to skip the leading short
        buffer.readShort();
    }

    @Override
    public final Object decode(ByteBuffer bb) {
        RecordReader reader = RecordReader.wrap(bb);
        reader.getLabel();
        short code = reader.getCode();
        short period = reader.getTimeoutMinutes();
        int recordCount = reader.getCount();
        int gruopCount = reader.getRecordCount();
        int count = reader.getBufferCount();
        long timeout = reader.getTimestamp();
        // A nonzero code returns -1 before anything is stored; success returns the count of new
        // records, which is never negative.
        if (code != 0) {
            return -1;
        }
        int total = 0;

        //1 store Config by Bundle
        Bundle bundle = new Bundle();
        // The period is given in minutes; 60L forces long arithmetic, so 5 becomes 300000 ms.
        bundle.putLong("bfsit", period * 60L * 1000);
        bundle.putInt("bfdc", recordCount);
        PrefsHelper.saveBundle(getContext(), bundle);

        List<CacheRecord> record2Remove = new ArrayList<CacheRecord>();

        List<CacheRecord> cacheRecords = AppConfig.getPages();
        if (cacheRecords != null) {
            record2Remove.addAll(cacheRecords);
        }

        List<CacheRecord> toRemoves = new ArrayList<CacheRecord>();
        List<CacheRecord> toJobRecord = new ArrayList<>();
        for (int i = 0; i < gruopCount; i++) {
            RecordTable table = reader.getRecord(i);
            // make sure that we do not have this
            CacheRecord entry = new CacheRecord(table, startTime);
            CacheRecord old = null;
            for (CacheRecord record : record2Remove) {
                // A record is known only when both name and id match. The match is removed from
                // the list, so a second copy in the response counts as new.
                if (Objects.equals(record.name, entry.name) && Objects.equals(record.id, entry.id)) {
                    old = record;
                    break;
                }
            }
            if (null != old) {
                record2Remove.remove(old);
            } else {
                // Records with no cached match are passed to removeRecords, logged and scheduled.
                toRemoves.add(entry);
                //JobStats: BFU
                Bundle jobBundle = new Bundle();
                jobBundle.putString("action_s", "BFU");
                jobBundle.putString("source_s", AppLog.sourceName(source));
                jobBundle.putString("name_s", entry.name);
                jobBundle.putString("id_s", entry.id);
                jobBundle.putLong("publish_time_l", entry.publishTime);
                jobBundle.putLong("receive_time_cost_l",
                        entry.publishTime != 0 ? (timeout - entry.publishTime) : 0);
                AppLog.logBundle(jobBundle, true);
                toJobRecord.add(entry);

            }
        }
        //remove from cache
        AppConfig.removeRecords(toRemoves);
        PrefetchScheduler.schedule(toJobRecord, true);

        ParserHost fbse = getFlatBufferTable();
        StatsCollector sc = null;
        if (fbse instanceof StatsCollector) {
            sc = (StatsCollector) fbse;
        }

        List<StatsEntry> list = new ArrayList<>();

        List<ErrorStrings> itemsList = new ArrayList<>();
        long currentTime = System.currentTimeMillis();

        StringBuilder xbits = new StringBuilder();
        for (int i = 0; i < count; i++) {
            BufferTableReader buffer = reader.getBuffer(i);
            int length = buffer.getSize();

            StatsEntry statsEntry = new StatsEntry(buffer);
            String moduleName = statsEntry.name;
            String sEntrsValue = statsEntry.value;
            // Without a collector count, entries are compared against Boolean.FALSE.
            Object countValue = (null != sc) && (null != sc.count) ? (sc.count) : (Boolean.FALSE);
            boolean update = !Objects.equals(sEntrsValue, countValue);
            // add the entry to the list for saving later
            list.add(statsEntry);
            // Builds "name=value" pairs joined by '|'. No buffers leave the string empty.
            if (xbits.length() > 0) {
                xbits.append('|');
            }
            xbits.append(statsEntry.name).append('=').append(statsEntry.value);
            // The total counts metrics from all buffers, not just those of changed entries.
            total += length;
            for (int j = 0; j < length; j++) {
                MetricTable metric = buffer.getSubTable(j);
                ErrorStrings entry = new ErrorStrings(metric, moduleName, currentTime);
                // Only changed entries contribute items, but every metric is recorded.
                if (update) {
                    itemsList.add(entry);
                }

                // we record the metric
                AppLog.recordMetric(source, timeout, statsEntry, entry);
            }
        }

        String names = xbits.toString();
        Bundle barBundle = new Bundle();
        barBundle.putString("action_s", "BAR");
        barBundle.putString("source_s", AppLog.sourceName(source));
        if (names != null) {
            barBundle.putString("name_s", names);
        }
        barBundle.putInt("count_l", count);
        barBundle.putInt("number_l", total);
        AppLog.logBundle(barBundle, true);

        //save update
        AppConfig.saveEntries(list);
        // Entries are saved and flushed before the items are dropped and stored again.
        AppConfig.flush();
        ConfigCache.dropRecords(itemsList);

        AppConfig.saveLatest(itemsList);
        // Uses the time taken before the loop, the same time stamped on every item.
        CloudManager.updateTimestamp(getContext(), currentTime);
        return toRemoves.size();
    }
}
