/*
 * Refresher that fetches module entries from the cloud on a preference-controlled interval.
 * onRefresh collects the keys to request, either all keys or a reduced key set depending on
 * CloudManager's mode, and turns them into ModuleInfo entries. Stored modules are kept only if
 * their TTL has expired, and keys with no stored entry are added as new ones. It then sends them
 * in one ApiRequest, and the callbacks clear refreshStarted. On success they also record the
 * refresh time, stamp every sent module with the current time and save the list through AppConfig.
 */
package org.dorravio.library.sync;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.dorravio.library.CloudClient;
import org.dorravio.library.core.bridge.CacheRefresher;
import org.dorravio.library.core.bridge.CloudManager;
import org.zenvenix.http.ApiRequest;
import org.api.Deserializer;
import org.zenvenix.http.CallbackResult;
import org.zenvenix.http.ResultCallback;
import org.zenvenix.core.SdkFacade;

import app.telemetry.AppConfig;
import app.telemetry.AppLog;
import app.telemetry.AuRequest;
import app.telemetry.ConfigCache;
import telemetry.Continuation;
import app.telemetry.ModuleInfo;
import app.telemetry.PrefsHelper;
import app.telemetry.SyncTask;

import Strings.util.StringUtils;

@SuppressLint("LongLogTag")
public final class SyncCacheRefresher extends CacheRefresher {
    /**
     * Preference key under which the base class stores the last refresh time.
     */
    private String key = "alst";

    public SyncCacheRefresher(Context context) {
        super(context);
    }

    @Override
    public final String getKey() {
        return this.key;
    }

    @Override
    public final long getIntervalMillis() {
        PrefsHelper prefs = PrefsHelper.INSTANCE;
        // Defaults to 600000 ms, ten minutes, when the preference is unset.
        return PrefsHelper.getLongPref(getContext(), "asit", 600000L);
    }

    @Override
    public final boolean isEnabled() {
        CloudManager cloud = CloudManager.INSTANCE;
        return CloudManager.isCloudEnabled();
    }

    @Override
    public final void resetRefreshTime() {
        // After the stored time is zeroed, AppConfig's static state is cleared as well.
        super.resetRefreshTime();
        AppConfig appConfig = AppConfig.INSTANCE;
        AppConfig.clear();
    }

    @Override
    public final void onRefresh(TriggerHolder triggerHolder) {
        CloudManager cloud = CloudManager.INSTANCE;
        if (!CloudManager.isCloudEnabled()) {
            // The flag is cleared here, because startRefresh already set it and no callback will
            // run to reset it.
            refreshStarted = false;
            return;
        }
        final Context context = getContext();
        // When skipLoad is true, stored modules are not consulted, so every key is requested as a
        // fresh ModuleInfo.
        boolean z = triggerHolder.trigger.skipLoad;
        final ArrayList infos = new ArrayList();
        CloudManager cloud2 = CloudManager.INSTANCE;
        HashSet<String> all;
        if (CloudManager.isAllKeysMode()) {
            CloudManager cloud3 = CloudManager.INSTANCE;
            all = CloudManager.getAllKeys();
        } else {
            CloudManager cloud4 = CloudManager.INSTANCE;
            all = CloudManager.getLowerKeys();
        }
        // Each stored module whose name is in the key set is removed from the set, whether stale
        // or fresh; fresh ones are dropped entirely, and only the remaining names become new
        // entries below.
        if (!z) {
            AppConfig appConfig = AppConfig.INSTANCE;
            List<ModuleInfo> modules = AppConfig.getModules();
            if (modules != null) {
                long currentTimeMillis = System.currentTimeMillis();
                for (ModuleInfo moduleInfo : modules) {
                    String str = moduleInfo.name;
                    if (all.contains(str)) {
                        all.remove(str);
                        // Only modules whose TTL (in minutes) has expired are refreshed
                        long j = moduleInfo.ttlMinutes * 60L * 1000L;
                        long j2 = currentTimeMillis - moduleInfo.lastUpdated;
                        if (j2 < 0 || j2 > j) {
                            infos.add(moduleInfo);
                        }
                    }
                }
            }
        }
        for (String str2 : all) {
            infos.add(new ModuleInfo(str2));
        }
        // With nothing to fetch the flag is cleared and no time is recorded, so the refresh stays
        // due by time.
        if (infos.isEmpty()) {
            refreshStarted = false;
            return;
        }
        final SyncCacheRefresher syncCacheRefresher = this;
        AuRequest auRequest = new AuRequest(context, syncCacheRefresher, triggerHolder, infos);
        SyncTask task = new SyncTask(context, triggerHolder);
        new ApiRequest<>(context, auRequest, task).execute(new ResultCallback<Boolean>() {
            @Override
            public final void onResult(CallbackResult<Boolean> result) {
                // The flag is cleared first, whatever the outcome.
                SyncCacheRefresher.stopRefresh(syncCacheRefresher);
                // Success needs code 0 and data true; only then is the refresh time recorded and
                // every sent module, stale or new, stamped with the same time and saved. Any other
                // result logs status -2, -2.
                if (result.code == 0 && result.data.booleanValue()) {
                    SyncCacheRefresher.recordRefresh(syncCacheRefresher);
                    long currentTimeMillis = System.currentTimeMillis();
                    Iterator iterator = infos.iterator();
                    while (iterator.hasNext()) {
                        ((ModuleInfo) iterator.next()).lastUpdated = currentTimeMillis;
                    }
                    AppConfig appConfig = AppConfig.INSTANCE;
                    AppConfig.saveModules(infos);
                    AppLog appLog = AppLog.INSTANCE;
                    Bundle bundle = new Bundle();
                    bundle.putString("action_s", "ACompleted");
                    AppLog.logEvent(bundle, true);
                    return;
                }
                AppLog appLog2 = AppLog.INSTANCE;
                AppLog.logStatus(triggerHolder, null, -2, -2);
            }

            @Override
            public final void onError(Exception exception) {
                boolean z;
                // Errors whose message contains the Deserializer class name are not logged; others
                // log status -1, -1. The flag is cleared in both cases.
                if (exception == null || exception.getMessage() == null) {
                    z = false;
                } else {
                    String message = exception.getMessage();
                    Class<Deserializer> klass = Deserializer.class;
                    z = StringUtils.contains$default(message, klass.getName(), false, 2, null);
                }
                if (!z) {
                    AppLog appLog = AppLog.INSTANCE;
                    AppLog.logStatus(triggerHolder, null, -1, -1);
                }
                SyncCacheRefresher.stopRefresh(syncCacheRefresher);
            }
        });
    }

    @Override
    public final String getTitle() {
        CloudManager cloud = CloudManager.INSTANCE;
        CloudClient client = CloudManager.getClient();
        if (client != null) {
            String title = client.getTitle();
            if (!TextUtils.isEmpty(title)) {
                return title;
            }
        }
        ConfigCache configCache = ConfigCache.INSTANCE;
        String string = ConfigCache.getString("tgWZdG", null);
        if (!TextUtils.isEmpty(string)) {
            return string;
        }
        if (client != null) {
            String fallbackKey = client.getFallbackKey();
            if (!TextUtils.isEmpty(fallbackKey)) {
                return fallbackKey;
            }
        }
        if (SdkFacade.isReady()) {
            Continuation.Session session = Continuation.Session.INSTANCE;
            return Continuation.Session.getPrimaryName();
        }
        Continuation.Session session2 = Continuation.Session.INSTANCE;
        return Continuation.Session.getFallbackName();
    }

    /**
     * Static helpers called from the anonymous request callback to reset the flag and to record
     * the refresh time.
     */
    public static final void stopRefresh(SyncCacheRefresher syncCacheRefresher) {
        syncCacheRefresher.refreshStarted = false;
    }

    public static final void recordRefresh(SyncCacheRefresher syncCacheRefresher) {
        syncCacheRefresher.recordRefreshTime();
    }
}
