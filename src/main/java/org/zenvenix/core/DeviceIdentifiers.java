/*
 * Builds a map with whether the provider permission check is on ("psrs" as "1" or "0") and a
 * hashed random ID ("psri") kept in preferences. The ID is regenerated when the stored check state
 * differs from the current one or no ID is stored, and is written back only then.
 */
package org.zenvenix.core;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.UUID;

import org.welbetra.support.HashUtil;
import org.welbetra.support.PrefsHelper;
import org.welbetra.support.ProviderPermissionCheck;

public class DeviceIdentifiers {

    private static String generateId() {
        return HashUtil.hash(UUID.randomUUID().toString());
    }

    public static HashMap<String, String> getIds(Context context) {

        HashMap<String, String> ids = new HashMap<String, String>();

        boolean v = ProviderPermissionCheck.isEnabled(context);
        ids.put("psrs", v ? "1" : "0");
        String id = PrefsHelper.getString(context, "pscci", null);

        boolean persist = false;
        {
            boolean z = PrefsHelper.getBoolean(context, "pscce", false);
            // Example: stored false, now true, so a new ID is made, the flag is saved as true and
            // the ID is persisted below.
            if (z != v) {
                id = generateId();
                persist = true;
                PrefsHelper.putBoolean(context, "pscce", v);
            }
        }

        // Covers a first run where the flag already matched, e.g. both false by default, but no ID
        // was saved yet.
        if (TextUtils.isEmpty(id)) {
            id = generateId();
            persist = true;
        }

        if (persist) {
            PrefsHelper.putString(context, "pscci", id);
        }

        ids.put("psri", id);
        return ids;
    }

}
