package org.melberio.core.data;

import android.content.Context;

/**
 * Keeps the account token in share_data, where the app's other processes read shared values.
 */
public class Continuation {
    public static boolean saveToken(Context context, String token) {
        return ShareDataStore.put(context, "key_token", token);
    }
}
