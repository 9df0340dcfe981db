/*
 * Reports wall-clock time taken from an NTP query rather than from the device clock. The first
 * call, and the first call an hour or more after a sync, queries the server. Between syncs the
 * stored NTP time is advanced by elapsed monotonic time. Because the query blocks, calls are
 * refused on the main thread.
 */
package org.talletra.apk.timing;

import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.WorkerThread;

import java.util.concurrent.Executors;

public class TrustedClock {
    private volatile long ntpTime;
    /**
     * Monotonic elapsedRealtime captured right after a sync; it is the base for advancing ntpTime.
     */
    private volatile long elapsedAtSync;
    private DataException ntpClient = new DataException();

    public TrustedClock(){
        Executors.newSingleThreadExecutor();
    }

    private void syncNtp(TimeCallback timeCallback) {
        boolean succeed = ntpClient.requestTime("pool.ntp.org", 10000);
        if (succeed){
            this.ntpTime = ntpClient.getNtpTime();
            this.elapsedAtSync = SystemClock.elapsedRealtime();
            if (timeCallback != null){
                timeCallback.onSuccess(this.ntpTime);
            }
        } else {
            if (timeCallback != null){
                timeCallback.onFailure();
            }
        }
    }

    private static TrustedClock getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final TrustedClock INSTANCE = new TrustedClock();
    }

    private synchronized long currentTime() {
        // If the sync fails, ntpTime stays 0 and 0 is returned.
        if (this.ntpTime == 0L) {
            syncNtp(null);
            return this.ntpTime;
        } else {
            // Example: ntpTime 1,000,000 synced at elapsed 5,000, with elapsed now 65,000, returns
            // 1,060,000. The returned value is computed before any re-sync.
            long trustedTime = this.ntpTime + (SystemClock.elapsedRealtime() - this.elapsedAtSync);
            // re-sync once an hour has passed since the last NTP time
            if (trustedTime - this.ntpTime >= 60*60*1000) {
                syncNtp(null);
            }
            return trustedTime;
        }
    }

    @WorkerThread
    public static long getTrustedTimeMillis() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new RuntimeException("can not do it in main thread");
        }
        return getInstance().currentTime();
    }

    public interface TimeCallback {
        void onSuccess(long currentTimeMillis);

        void onFailure();
    }
}
