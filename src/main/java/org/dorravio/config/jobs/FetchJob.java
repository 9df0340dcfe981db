package org.dorravio.config.jobs;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.dorravio.privacy.BroadcastSender;
import org.dorravio.privacy.PrivacyPolicy;
import org.dorravio.library.core.bridge.CacheRefresher;
import org.dorravio.library.core.bridge.CloudManager;
import org.zenvenix.http.ApiRequest;
import org.zenvenix.http.ResultCallback;
import org.zenvenix.http.CallbackResult;
import org.zenvenix.core.SdkFacade;

import app.telemetry.AppLog;
import app.telemetry.CloudConstants;
import app.telemetry.ConfigCache;
import app.telemetry.PatchCheckTask;
import app.telemetry.PayloadBuilder;
import app.telemetry.PrefsHelper;

/**
 * Cache refresher that runs one ApiRequest per fetch. Every exit path clears the running flag, so
 * later refreshes are not blocked.
 */
public final class FetchJob extends CacheRefresher {

    private final String cacheKey = "flst";

    public FetchJob(@NonNull Context context) {
        super(context);
    }

    @Override
    @NonNull
    public String getKey() {
        return cacheKey;
    }

    @Override
    public long getIntervalMillis() {
        // stored interval, ten minutes by default
        return PrefsHelper.getLongPref(
            getContext(), "fsit", 600_000L);
    }

    @Override
    public boolean isEnabled() {
        return CloudManager.isReady();
    }

    @Override
    public void onRefresh(@NonNull final TriggerHolder callback) {
        // The running flag is cleared and the callback is never invoked, so the caller receives no
        // result on this path.
        if (!CloudManager.isReady()) {
            refreshStarted = false;
            return;
        }
        Context ctx = getContext();
        PayloadBuilder b = new PayloadBuilder(ctx, FetchJob.this, callback);
        PatchCheckTask h = new PatchCheckTask(ctx, callback);
        final ApiRequest<Integer> req = new ApiRequest<>(ctx, b, h);

        // Taken before execute, so the reported duration covers the whole request.
        final long startTime = SystemClock.elapsedRealtime();
        req.execute(new ResultCallback<Integer>() {
            @Override
            public void onResult(@NonNull CallbackResult<Integer> result) {
                // Success needs both code 0 and non-negative data. Code 0 with negative data is
                // reported as a failure.
                if (result.code == 0 && result.data >= 0) {
                    AppLog.record(callback, result.data);
                    markRefreshed(FetchJob.this);
                } else {
                    reportResult(result);
                }
                // Runs after both branches, so a failed result also releases the running flag.
                resetFlag(FetchJob.this);
            }

            @Override
            public void onError(@NonNull Exception e) {
                // An exception is reported with status -1 and no data.
                CallbackResult<Integer> errResult = new CallbackResult<>(-1);
                reportResult(errResult);
                resetFlag(FetchJob.this);
            }

            private void reportResult(@NonNull CallbackResult<Integer> result) {
                long duration = SystemClock.elapsedRealtime() - startTime;
                recordFetch(FetchJob.this, callback, result.code, duration);
                // Failures always log -1. Success logs result.data, which is at least 0, so the
                // two cannot collide.
                AppLog.record(callback, -1);
            }
        });
    }

    @Override
    @Nullable
    public String getTitle() {
        PrivacyPolicy client = CloudManager.getClient();
        if (client != null) {
            String name = client.getName();
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        }
        String fromCfg = ConfigCache.getString("DGyiumK", null);
        if (!TextUtils.isEmpty(fromCfg)) {
            return fromCfg;
        }
        if (client != null) {
            String desc = client.getDescription();
            if (!TextUtils.isEmpty(desc)) {
                return desc;
            }
        }
        return SdkFacade.isDebugMode()
            ? CloudConstants.Keys.getDefaultName() : CloudConstants.Keys.getFallbackName();
    }

    /**
     * Static helper so the anonymous callback can record the refresh time on this job.
     */
    public static void markRefreshed(FetchJob job) {
        job.recordRefreshTime();
    }

    public static void recordFetch(@NonNull FetchJob self,
                                   @NonNull TriggerHolder companion,
                                   int status,
                                   long elapsedMs) {
        BroadcastSender.send(self.getContext(), companion, 0, false, status, elapsedMs);
    }

    public static void resetFlag(FetchJob job) {
        job.refreshStarted = false;
    }

    public static final class Builder {
        private Builder() {}
    }

    public static final Builder BUILDER = new Builder();
}
