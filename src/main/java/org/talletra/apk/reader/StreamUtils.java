package org.talletra.apk.reader;

import android.content.Context;

import org.zenvenix.core.SdkFacade;

/**
 * Opens the older preference files the store falls back to ("rg", "obvabex", "neptuneplus_pref"),
 * so that their first read does not wait on the disk.
 */
final class StreamUtils {
    void warmUp() {
        Context context = SdkFacade.getContext();
        if (context != null) {
            for (String name : new String[]{"rg", "obvabex", "neptuneplus_pref"}) {
                context.getSharedPreferences(name, Context.MODE_PRIVATE).getAll();
            }
        }
    }
}
