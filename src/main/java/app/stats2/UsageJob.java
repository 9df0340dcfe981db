/*
 * Job of type 3 that reacts to event code 4 by updating a session list stored as text under the
 * "s_u_l_t" preference and a counter under "s_u_l_c". Each event reads and parses the list,
 * updates matching records or appends a new one, then serializes the list and saves both values
 * together.
 */
package app.stats2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Calendar;

import org.remoteconfig.CacheConfigs;

import app.deviceid.info.BaseDeviceInfo;
import app.stats.receiver.BaseJob;
import app.prefs2.SharedPrefs;
import device.probe.EventKind;
import device.probe.DeviceProbe;

@SuppressLint("LongLogTag")
public class UsageJob extends BaseJob {

    public UsageJob(Context context, BaseDeviceInfo deviceInfo) {
        super(context, deviceInfo);
    }

    @Override
    public int getType() {
        return 3;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    protected void onEvent(EventKind eventKind) {

        // same event code as returned by getEventKind()
        if (eventKind.code == 4) {
            recordSession();
        }
    }

    private void recordSession() {
        final long datetime = System.currentTimeMillis();
        final Context context = getContext();

        // A missing or empty string parses to an empty list, so the first event always creates one
        // record.
        ArrayList<SessionRecord> list = SessionRecord.parse(SharedPrefs.getString(context, "s_u_l_t"));
        final Calendar calOfOld = Calendar.getInstance();
        final Calendar calOfNew = Calendar.getInstance();

        boolean isNew = true;

        for (SessionRecord rec : list){
            // Every record for which DeviceProbe.isExpired returns true, given its lastTime and
            // now, is updated in place, so more than one record can change in a single event.
            if (DeviceProbe.isExpired(calOfOld, calOfNew, rec.getLastTime(), datetime)){
                // Timestamps stop growing at 10 while the count keeps rising, e.g. 10 timestamps
                // with count 10 becomes 10 timestamps with count 11.
                if (rec.getTimestamps().size() < 10){
                    rec.addTimestamp(datetime);
                }
                rec.increment();
                rec.setLastTime(datetime);
                isNew = false;
            }
        }

        // A new record with count 1 is appended only when no existing record matched.
        if (isNew){
            SessionRecord v = new SessionRecord();
            v.addTimestamp(datetime);
            v.increment();
            v.setLastTime(datetime);
            list.add(v);
        }

        final String data = SessionRecord.serialize(list);
        Bundle bundle = new Bundle();
        bundle.putString("s_u_l_t", data);

        // The counter rises on every session event, whether or not a new record was made.
        bundle.putInt("s_u_l_c", SharedPrefs.getInt(context, "s_u_l_c") + 1);

        // Both keys are written in one save call.
        SharedPrefs.save(context, bundle);
    }

    @Override
    public int getEventKind() {
        return 4;
    }

    @Override
    public CacheConfigs.TtlSpec getTtlSpec() {
        return null;
    }
}
