/*
 * Moves install markers, channel, client, referrer, tag and token values from older
 * SharedPreferences files into ConfigStore, then keeps the install markers current. migrate runs
 * only when FeatureChecks allows it. The first time, tracked by the "arf_import_old_data_succ"
 * flag, it imports the legacy files before syncing; after that it only syncs. Install markers are
 * version codes, while the first-use keys hold millisecond timestamps, and syncInstallTimes always
 * ends by refreshing SdkFacade.
 */
package org.talletra.apk.reader;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.zenvenix.core.SdkFacade;
import org.zenvenix.core.support.FeatureChecks;
import org.welbetra.support.SystemInfo;

/**
 * 处理旧数据迁移与安装标识
 */
public final class LegacyDataMigrator {

    /**
     * 导入旧的 SharedPreferences 数据
     */
    private void importLegacyPrefs() {
        // Three legacy files are read; if all of them are empty there is nothing to import and
        // ConfigStore is left untouched.
        Context context = SdkFacade.getContext();
        SharedPreferences obvabexPrefs = context.getSharedPreferences("obvabex", Context.MODE_PRIVATE);
        SharedPreferences neptunePrefs = context.getSharedPreferences("neptuneplus_pref", Context.MODE_PRIVATE);
        SharedPreferences rgPrefs = context.getSharedPreferences("rg", Context.MODE_PRIVATE);
        if (obvabexPrefs.getAll().isEmpty() && neptunePrefs.getAll().isEmpty() && rgPrefs.getAll().isEmpty()){
            return;
        }
        Set<String> visitedKeys = new HashSet<>(10);
        // Each string value is copied only when it is non-empty, so an absent key never overwrites
        // what ConfigStore already holds.
        String sp = obvabexPrefs.getString("x1_gen_cl_i", "");
        if (!TextUtils.isEmpty(sp)){
            ConfigStore.setGenChannel(sp);
            visitedKeys.add("x1_gen_cl_i");
        }
        sp = rgPrefs.getString("cl", "");
        if (!TextUtils.isEmpty(sp)){
            ConfigStore.setClient(sp);
            visitedKeys.add("cl");
        }
        sp = obvabexPrefs.getString("r_cl_i", "");
        if (!TextUtils.isEmpty(sp)){
            ConfigStore.setReferrerClientId(sp);
            visitedKeys.add("r_cl_i");
        }

        // "ch" from rg wins over obvabex's "m_s_p". Whichever is found is stored as the channel
        // value.
        sp = rgPrefs.getString("ch", "");
        if (TextUtils.isEmpty(sp)){
            sp = obvabexPrefs.getString("m_s_p", "");
        }
        if (!TextUtils.isEmpty(sp)){
            ConfigStore.setChannel(sp);
            visitedKeys.add("ch");
            visitedKeys.add("m_s_p");
        }

        String insKey = "sp_first_ins_vc";
        long markFirst = 0;
        // The neptuneplus_pref last-update marker decides whether that file supplies all five
        // install values.
        long markLast = neptunePrefs.getLong("sp_last_update_ins_vc", 0L);
        long markAnchor = 0;
        long firstUse = 0L;
        long uFirstUse = 0;
        // Install markers come from the first source with a nonzero last-update value:
        // neptuneplus_pref, then obvabex, then obvabex's previous-update key, then
        // "default".
        if (markLast != 0) {
            markFirst = neptunePrefs.getLong("sp_first_ins_vc", 0l);
            markAnchor = neptunePrefs.getLong("sp_last_last_update_ins_vc", 0L);
            firstUse = neptunePrefs.getLong("key_first_use_a_l_time", firstUse);
            uFirstUse = neptunePrefs.getLong("key_u_first_use_a_l_time", uFirstUse);
        } else {
            markLast = obvabexPrefs.getLong("sp_last_update_ins_vc", 0L);
            if (markLast != 0){
                // obvabex holds no first-install marker, so the last update stands in for it
                // and first use is set to now.
                markFirst = markLast;
                markAnchor = obvabexPrefs.getLong("sp_last_last_update_ins_vc", 0L);
                firstUse = System.currentTimeMillis();
            } else {
                // Second fallback: the previous-update marker alone stands for the first, last and
                // previous update, and it must be positive rather than just nonzero.
                markLast = obvabexPrefs.getLong("sp_last_last_update_ins_vc", 0L);
                if (markLast > 0L){
                    markFirst = markLast;
                    markAnchor = markLast;
                    firstUse = System.currentTimeMillis();
                } else {
                    // Last fallback is the "default" file. A missing first-install marker falls
                    // back to the last-update marker, and missing first-use times fall back to
                    // now.
                    SharedPreferences defaultPrefs = context.getSharedPreferences("default", Context.MODE_PRIVATE);
                    markLast = defaultPrefs.getLong("sp_last_update_ins_vc", 0L);
                    if (markLast != 0) {
                        markFirst = defaultPrefs.getLong("sp_first_ins_vc", markLast);
                        markAnchor = defaultPrefs.getLong("sp_last_last_update_ins_vc", 0L);
                        firstUse = defaultPrefs.getLong("key_first_use_a_l_time", System.currentTimeMillis());
                        uFirstUse = defaultPrefs.getLong("key_u_first_use_a_l_time", System.currentTimeMillis());
                    }
                }
            }
        }
        // Install values are written only when some source had a last-update marker; otherwise
        // syncInstallTimes later treats the app as freshly installed.
        if (markLast != 0){
            ConfigStore.putLong(insKey, markFirst);
            ConfigStore.putLong("sp_last_update_ins_vc", markLast);
            ConfigStore.putLong("sp_last_last_update_ins_vc", markAnchor);
            ConfigStore.putLong("key_first_use_a_l_time", firstUse);
            ConfigStore.putLong("key_u_first_use_a_l_time", uFirstUse);
            visitedKeys.add("sp_first_ins_vc");
            visitedKeys.add("sp_last_update_ins_vc");
            visitedKeys.add("sp_last_last_update_ins_vc");
            visitedKeys.add("key_first_use_a_l_time");
            visitedKeys.add("key_u_first_use_a_l_time");
        }

        // "gp" from rg takes precedence over obvabex's "gp_url". The chosen value is added as a
        // referrer.
        sp = rgPrefs.getString("gp", "");
        if (TextUtils.isEmpty(sp)) {
            sp = obvabexPrefs.getString("gp_url", "");
        }
        if (!TextUtils.isEmpty(sp)){
            ConfigStore.recordReferrer(sp);
            visitedKeys.add("gp");
            visitedKeys.add("gp_url");
        }

        // The value is a comma-separated list, and each piece is recorded as a referrer on its
        // own. Example: "a,b" records "a" and then "b".
        sp = neptunePrefs.getString("sp_key_referrer_list", null);
        if (!TextUtils.isEmpty(sp)) {
            String[] split = sp.split(",");
            for(String refer: split){
                ConfigStore.recordReferrer(refer);
            }
            visitedKeys.add("sp_key_referrer_list");
        }

        // Both referrer counters are copied even when absent, which writes 0 into ConfigStore.
        long lp = neptunePrefs.getLong("pref_key_receiver_referrer_count", 0L);
        ConfigStore.putLong("pref_key_receiver_referrer_count", lp);
        visitedKeys.add("pref_key_receiver_referrer_count");

        lp = neptunePrefs.getLong("sp_key_intall_referrer_count", 0L);
        ConfigStore.putLong("sp_key_intall_referrer_count", lp);
        visitedKeys.add("sp_key_intall_referrer_count");

        sp = neptunePrefs.getString("sp_key_referrer_api_data", "");
        // Click and begin times are stored with the referrer data only when the data string is
        // present; missing times are passed as 0.
        if (!TextUtils.isEmpty(sp)) {
            long clickTime = neptunePrefs.getLong("sp_key_referrer_api_click_time", 0L);
            long beginTime = neptunePrefs.getLong("sp_key_referrer_api_begin_time", 0L);
            long diff = neptunePrefs.getLong("sp_key_referrer_api_diff_log", 0L);
            ConfigStore.setReferrerData(sp, clickTime, beginTime);
            ConfigStore.putLong("sp_key_referrer_api_diff_log", diff);
            visitedKeys.add("sp_key_referrer_api_data");
            visitedKeys.add("sp_key_referrer_api_click_time");
            visitedKeys.add("sp_key_referrer_api_begin_time");
            visitedKeys.add("sp_key_referrer_api_diff_log");
        }

        // The tag set is copied into a list in the set's iteration order before it is saved.
        Set<String> tgp = rgPrefs.getStringSet("tg", null);
        if (tgp != null && !tgp.isEmpty()){
            List<String> tags = new ArrayList<>();
            tags.addAll(tgp);
            ConfigStore.saveTags(tags);
            visitedKeys.add("tg");
        }
        sp = rgPrefs.getString("tk", null);
        if (!TextUtils.isEmpty(sp)){
            ConfigStore.setToken(sp);
            visitedKeys.add("tk");
        }
        sp = rgPrefs.getString("ul", null);
        if (!TextUtils.isEmpty(sp)){
            // "sp_rt" is read as an int and stored as a long, and only when "ul" is non-empty.
            int ip = rgPrefs.getInt("sp_rt", 0);
            ConfigStore.putString("ul", sp);
            ConfigStore.putLong("sp_rt", ip);

            visitedKeys.add("ul");
            visitedKeys.add("sp_rt");
        }
    }

    /**
     * 同步安装时间
     */
    private void syncInstallTimes() {
        // A stored last-update marker of 0 means there is no prior record. In that case all three
        // markers become the current version code and both first-use times become now.
        long markLast = ConfigStore.getLong("sp_last_update_ins_vc", 0L);
        long updateMarker = SdkFacade.getVersionCode();
        if (markLast == 0) {
            ConfigStore.putLong("sp_first_ins_vc", updateMarker);
            ConfigStore.putLong("sp_last_update_ins_vc", updateMarker);
            ConfigStore.putLong("sp_last_last_update_ins_vc", updateMarker);
            ConfigStore.putLong("key_first_use_a_l_time", System.currentTimeMillis());
            ConfigStore.putLong("key_u_first_use_a_l_time", System.currentTimeMillis());
        } else {
            // On a version change the old marker moves to the previous-update key. Example: stored
            // 41 and current 42 give last 42 and previous 41; the update first-use time is reset,
            // the update is flagged and SystemInfo is notified. Equal codes change nothing.
            if (markLast != updateMarker){
                ConfigStore.putLong("sp_last_update_ins_vc", updateMarker);
                ConfigStore.putLong("sp_last_last_update_ins_vc", markLast);
                ConfigStore.putLong("key_u_first_use_a_l_time", System.currentTimeMillis());
                ConfigStore.markUpdated(true);
                SystemInfo.notifyChange(SdkFacade.getContext());
            }
        }
        // Saves the current tag list back unchanged when it is non-empty.
        List<String> list = ConfigStore.getTagList();
        if (list != null && !list.isEmpty()){
            ConfigStore.saveTags(list);
        }
        // The generated channel is cleared on every sync.
        ConfigStore.setGenChannel("");
        boolean ext = ConfigStore.containsKey("ch");
        // A channel is filled from the source only when ConfigStore has no "ch" key, so an
        // existing value under that key is kept.
        if (!ext){
            ConfigStore.setChannel(Continuation.getSource(SdkFacade.getContext()));
        }
        SdkFacade.refresh();
    }

    void migrate() {
        if (!FeatureChecks.isEnabled()){
            return;
        }
        // The flag is written after the import but before the sync. If importLegacyPrefs throws,
        // the flag stays 0 and the import is tried again next time.
        long size = ConfigStore.getLong("arf_import_old_data_succ", 0L);
        if (size == 0L){
            importLegacyPrefs();
            size = 1L;
            ConfigStore.putLong("arf_import_old_data_succ", size);
            syncInstallTimes();
        } else {
            syncInstallTimes();
        }
    }

}
