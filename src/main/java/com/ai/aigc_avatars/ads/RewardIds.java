/*
 * Reads four ad unit ids from the free_use_ap.prop section through Bridge, each with a placeholder
 * default, and turns a null result into an empty string so callers never get null.
 */
package com.ai.aigc_avatars.ads;

import org.dorravio.privacy.Bridge;

public final class RewardIds {
    public static final RewardIds INSTANCE = new RewardIds();

    private RewardIds() {
    }

    public final String countGmGmId() {
        String v = Bridge.INSTANCE.getString("free_use_ap.prop", "rew_count_gm_gm_id", "YOUR_GM_AD_UNIT_ID");
        // Each getter repeats this null check, so AdManager receives an empty string rather than
        // null.
        return v != null ? v : "";
    }

    public final String countGmAmId() {
        String v = Bridge.INSTANCE.getString("free_use_ap.prop", "rew_count_gm_am_id", "YOUR_AM_AD_UNIT_ID");
        return v != null ? v : "";
    }

    public final String resultAmId() {
        String v = Bridge.INSTANCE.getString("free_use_ap.prop", "rew_result_am_id", "YOUR_AM_AD_UNIT_ID");
        return v != null ? v : "";
    }

    public final String resultGmId() {
        String v = Bridge.INSTANCE.getString("free_use_ap.prop", "rew_result_gm_id", "YOUR_GM_AD_UNIT_ID");
        return v != null ? v : "";
    }
}
