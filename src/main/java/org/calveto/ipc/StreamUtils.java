/*
 * Returns the named preferences file from the application context, or from the given context when
 * there is none, in MODE_MULTI_PROCESS; HttpClientHolder uses it for its direct-read fallbacks.
 */
package org.calveto.ipc;

import android.content.Context;
import android.content.SharedPreferences;

final class StreamUtils {
    final static SharedPreferences getPrefs(Context ptx, String str) {
        Context ctx = ptx.getApplicationContext();
        if (ctx == null) {
            ctx = ptx;
        }
        return ctx.getSharedPreferences(str, Context.MODE_MULTI_PROCESS);
    }
}
