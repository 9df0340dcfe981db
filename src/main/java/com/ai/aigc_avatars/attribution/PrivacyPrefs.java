/*
 * Stores whether the user accepted the privacy terms as one boolean in the "UserPrivacy" shared
 * preferences, under a key of the same name. isAccepted returns false until setAccepted has
 * written true, and nothing here sets it back to false.
 */
package com.ai.aigc_avatars.attribution;

import android.content.Context;

public final class PrivacyPrefs {
    public static final PrivacyPrefs INSTANCE = new PrivacyPrefs();

    private static final String PREFS_NAME = "UserPrivacy";
    private static final String PRIVACY_ACCEPTED_KEY = "UserPrivacy";

    private PrivacyPrefs() {
    }

    public final boolean isAccepted(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean(PRIVACY_ACCEPTED_KEY, false);
    }

    private Context context;

    /** Keeps the application context for the privacy checks made without one. */
    public final void setApplication(Context app) {
        context = app.getApplicationContext();
    }

    public final void setAccepted(Context context) {
        // apply writes to disk asynchronously but updates the in-memory value at once, so a
        // following isAccepted already sees true.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(PRIVACY_ACCEPTED_KEY, true)
                .apply();
    }
}
