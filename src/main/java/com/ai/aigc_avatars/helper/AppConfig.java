/*
 * Keeps per-user counters and a reward timestamp in the "sp_name_user" preferences, and reads
 * their limits from the "ai_use_config.prop" config through Bridge. The reward cooldown comes from
 * the stored timestamp plus the configured interval. saveRewardTime starts a new cooldown, which
 * isRewardAvailable and getRemainingCooldownMs then read. Each free-count writer pushes the new
 * value to UserStatePlugin, while the service free count is stored without notifying anyone. Paid
 * status and user id come straight from other singletons.
 */
package com.ai.aigc_avatars.helper;

import com.ai.account.AccountManager3;
import com.ai.aigc_avatars.flutter.UserStatePlugin;

import kits.common.base.prefs.PrefsKits;
import kits.common.helper.SpHelper;

import org.zenvenix.core.SdkFacade;
import org.dorravio.privacy.Bridge;

import app.pay.sdk.Analytics;

/*
 * 免费次数与奖励冷却时间的本地记录。
 */
public final class AppConfig {
    /**
     * An absent key reads as 0, so a user who has never been rewarded counts as out of cooldown.
     */
    private static final String KEY_LAST_REWARD_TIME = "sp_key_last_reward_time";

    public static final AppConfig INSTANCE = new AppConfig();

    private AppConfig() {}



    private long getLastRewardTime() {
        return PrefsKits.INSTANCE.getLong("sp_name_user", SdkFacade.getContext(), KEY_LAST_REWARD_TIME, 0L);
    }

    /**
     * The config holds minutes, so the passed default of 1 becomes 60,000 ms.
     */
    private long getTimeIntervalMs() {
        int minutes = Bridge.INSTANCE.readInt("ai_use_config.prop", "a_time_interval",1);
        return (long) minutes * 60_000L;
    }

    public int getFreeTimeWindow() {
        return Bridge.INSTANCE.readInt("ai_use_config.prop", "f_time",3);
    }

    /**
     * A value of 0 or less is replaced with 1, so -2 gives 1.
     */
    public int getFreeCountLimit() {
        int n = Bridge.INSTANCE.readInt("ai_use_config.prop", "r_a_a_f_t",1);
        return n > 0 ? n : 1;
    }

    public boolean isRewardAvailable() {
        long last = getLastRewardTime();
        long now = System.currentTimeMillis();
        return now - last >= getTimeIntervalMs();
    }

    /**
     * This goes negative once the cooldown has passed: saved at t with a 60,000 ms interval and
     * read at t+90,000, it gives -30,000.
     */
    public long getRemainingCooldownMs() {
        return getLastRewardTime() + getTimeIntervalMs() - System.currentTimeMillis();
    }

    public void saveRewardTime() {
        PrefsKits.INSTANCE.putLong("sp_name_user", SdkFacade.getContext(), KEY_LAST_REWARD_TIME, System.currentTimeMillis());
    }

    public boolean isServiceAvailable() {
        return SpHelper.Companion.getInstance().isAvailable();
    }

    public boolean hasFreeCount() {
        return getFreeCount() > 0;
    }

    /**
     * Until the key is first written, the default is the "f_time" value, not getFreeCountLimit.
     */
    public int getFreeCount() {
        return PrefsKits.INSTANCE.getInt("sp_name_user", SdkFacade.getContext(), "sp_key_free_count", getFreeTimeWindow());
    }

    /**
     * The result is not clamped, so a count of 0 is stored as -1, which hasFreeCount still treats
     * as none.
     */
    public void decrementFreeCount() {
        int cur = getFreeCount();
        int next = cur - 1;
        PrefsKits.INSTANCE.putInt("sp_name_user", SdkFacade.getContext(), "sp_key_free_count", next);
        UserStatePlugin.Companion.getInstance().onFreeTimesChanged(next);
    }

    public void resetFreeCount() {
        int limit = getFreeCountLimit();
        PrefsKits.INSTANCE.putInt("sp_name_user", SdkFacade.getContext(), "sp_key_free_count", limit);
        UserStatePlugin.Companion.getInstance().onFreeTimesChanged(limit);
    }

    public void saveFreeCount(int count) {
        PrefsKits.INSTANCE.putInt("sp_name_user", SdkFacade.getContext(), "sp_key_free_count", count);
        UserStatePlugin.Companion.getInstance().onFreeTimesChanged(count);
    }

    public boolean isPaid() {
        return Analytics.INSTANCE.getStats().isVip();
    }

    public String getUserId() {
        return AccountManager3.INSTANCE.getUserId();
    }

    private static final String KEY_SERVICE_FREE_COUNT = "sp_key_service_free_count";

    public int getServiceFreeCount() {
        return PrefsKits.INSTANCE.getInt("sp_name_user", SdkFacade.getContext(), KEY_SERVICE_FREE_COUNT, 0);
    }

    /**
     * Unlike the free count, changes to this counter are not pushed to UserStatePlugin.
     */
    public void setServiceFreeCount(int count) {
        PrefsKits.INSTANCE.putInt("sp_name_user", SdkFacade.getContext(), KEY_SERVICE_FREE_COUNT, count);
    }

    public void decrementServiceFreeCount() {
        int cur = getServiceFreeCount();
        int next = cur - 1;
        setServiceFreeCount(next);
    }
}
