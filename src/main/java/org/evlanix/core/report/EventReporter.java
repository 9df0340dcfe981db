/*
 * Builds Android Bundles of string and long fields and hands each one to SdkFacade.dispatchEvent
 * with a fixed event group and numeric id, so callers can report an activation step with one
 * static call.
 */
package org.evlanix.core.report;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import org.zenvenix.core.SdkFacade;

public class EventReporter {

    public static void reportText(String txt) {
        Bundle bundle = new Bundle();
        bundle.putString("text_s", txt);
        SdkFacade.dispatchEvent("activate", 67285621, bundle);
    }

    /**
     * act maps to an action label: 1 gives "natural", 0 gives "not_natural" and any other value
     * gives "unknown". The source goes under reason_s.
     */
    public static void reportAttribution(long act, String source) {
        Bundle bundle = new Bundle();
        bundle.putString("name_s", "attribution_success");
        if (act == 1) {
            bundle.putString("action_s", "natural");
        } else if (act == 0) {
            bundle.putString("action_s", "not_natural");
        } else {
            bundle.putString("action_s", "unknown");
        }
        bundle.putString("reason_s", source);
        SdkFacade.dispatchEvent("activate", 84071797, bundle);
    }

    public static void reportSource(String fromSource, String actSource, String actChannel, String defChannel, String cacheChannel) {
        Bundle bundle = new Bundle();
        bundle.putString("from_source_s", fromSource);
        bundle.putString("action_s", actSource);
        bundle.putString("default_ch_s", actChannel);
        bundle.putString("local_ch_s", defChannel);
        bundle.putString("cloud_ch_s", cacheChannel);
        SdkFacade.dispatchEvent("activate", 84071285, bundle);
    }

    /**
     * A null or empty name falls back to the simple class name of the given context, so an
     * activity class called MainActivity reports "MainActivity".
     */
    public static void reportName(Context context, String name) {
        String actName = TextUtils.isEmpty(name) ? context.getClass().getSimpleName() : name;
        Bundle bundle = new Bundle();
        bundle.putString("name_s", actName);
        SdkFacade.dispatchEvent("xAlex", 67297141, bundle);
    }

    /**
     * Sent under the same event id as reportAttribution, with the time stored as a long under
     * duration_l.
     */
    public static void reportDuration(String name, String type, String source, long time) {
        Bundle bundle = new Bundle();
        bundle.putString("name_s", name);
        bundle.putString("reason_s", type);
        bundle.putString("action_s", source);
        bundle.putLong("duration_l", time);
        SdkFacade.dispatchEvent("activate", 84071797, bundle);
    }
}
