/*
 * Reads integer settings from ConfigStore and substitutes a default whenever the stored value is
 * zero.
 */
package app.remote;

import android.content.Context;
import app.context.AppContext;
import app.context.ConfigStore;

public class RemoteConfig {
    public static int getHttpRetryCount() {
        int value = ConfigStore.getInstance(AppContext.getContext(), null).getInt("Common_HttpRetryCount");
        // A stored zero cannot be told apart from an unset one here, so it always becomes 2.
        if(value == 0) {
            value = 2;
        }
        return value;
    }

    public static int getBusinessReportFrequency(String sessionId) {
        Context context = AppContext.getContext();
        // Without a context, 100 is returned before ConfigStore is touched.
        if(context == null) {
            return 100;
        }
        int value = ConfigStore.getInstance(AppContext.getContext(), sessionId).getInt("Common_BusinessReportFrequency");
        if(value == 0) {
            value = 100;
        }
        return value;
    }
}
