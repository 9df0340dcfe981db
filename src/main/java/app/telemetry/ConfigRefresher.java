/*
 * Periodic refresher, built on CacheRefresher, that sends an AcDeviceInfoRequest and reports the
 * parsed result, with the flags that AuthFlagParser collected, to AppLog. The interval comes from
 * the "asit" preference. A successful reply records the refresh time, and both replies and errors
 * clear refreshStarted afterwards. getTitle picks a title from the CloudManager client or from the
 * cached config string.
 */
package app.telemetry;

import android.content.Context;
import android.text.TextUtils;
import kotlin.jvm.internal.Intrinsics;
import org.dorravio.privacy.PrivacyPolicy;
import org.dorravio.library.core.bridge.CacheRefresher;
import org.dorravio.library.core.bridge.CloudManager;
import org.zenvenix.http.ApiRequest;
import org.zenvenix.http.CallbackResult;
import org.zenvenix.http.ResultCallback;
import org.zenvenix.core.SdkFacade;
import org.talletra.apk.reader.ConfigStore;

public final class ConfigRefresher extends CacheRefresher {

    public ConfigRefresher(Context context) {
        super(context);
    }

    // Lets the request callback reach the base class state.
    public static void markRefreshed(ConfigRefresher refresher) {
        refresher.recordRefreshTime();
    }

    /**
     * Resets the base class's refreshStarted flag; it is called after both a result and an error.
     */
    public static void clearRunning(ConfigRefresher refresher) {
        refresher.refreshStarted = false;
    }

    @Override
    public long getIntervalMillis() {
        // Interval in milliseconds; 600000 ms, ten minutes, when the preference is unset.
        return PrefsHelper.getLongPref(getContext(), "asit", 600_000L);
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public String getKey() {
        return "aclst";
    }

    @Override
    protected void onRefresh(final CacheRefresher.TriggerHolder callback) {
        // Returns without sending anything or touching refreshStarted when the config store is not
        // ready or the SDK is not initialized.
        if (!ConfigStore.isReady()) {
            return;
        }
        if (!SdkFacade.isInitialized()) {
            return;
        }
        Context context = getContext();
        final AcDeviceInfoRequest request = new AcDeviceInfoRequest(context, this);
        final AuthFlagParser parser = new AuthFlagParser(context);

        new ApiRequest<Integer>(context, request, parser).execute(new ResultCallback<Integer>() {
            @Override
            public void onResult(CallbackResult<Integer> result) {
                // Success needs code 0 and a value of at least 0: a value of 3 is reported as 3
                // and the refresh time is recorded, while a value of -2 or a non-zero code reports
                // -1 without recording it.
                if (result.code == 0 && Intrinsics.compare(((Number) result.value).intValue(), 0) >= 0) {
                    AppLog.report(callback, ((Number) result.value).intValue(), parser.flags);
                    markRefreshed(ConfigRefresher.this);
                } else {
                    fallback();
                }
                clearRunning(ConfigRefresher.this);
            }

            @Override
            public void onError(Exception e) {
                fallback();
                clearRunning(ConfigRefresher.this);
            }

            // Reports -1 with whatever flags the parser holds; used for both a rejected result and
            // an error.
            private void fallback() {
                AppLog.report(callback, -1, parser.flags);
            }
        });
    }

    @Override
    public String getTitle() {
        CloudManager cloudManager = CloudManager.INSTANCE;
        PrivacyPolicy client = CloudManager.getClient();
        if (client != null) {
            String fallbackKey = client.getFallbackKey();
            if (!TextUtils.isEmpty(fallbackKey)) {
                return fallbackKey;
            }
        }
        ConfigCache configCache = ConfigCache.INSTANCE;
        String stored = ConfigCache.getString("nHBqphb", null);
        if (!TextUtils.isEmpty(stored)) {
            return stored;
        }
        if (client != null) {
            String title = client.getTitle();
            if (!TextUtils.isEmpty(title)) {
                return title;
            }
        }
        return "";
    }
}
