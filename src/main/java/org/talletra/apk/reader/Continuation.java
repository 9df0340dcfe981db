package org.talletra.apk.reader;

import android.content.Context;

/** Local scaffold so DefaultAppInfo compiles here; the device part holds the real one. */
public class Continuation {
    public static String getSource(Context context) {
        return "";
    }
}
