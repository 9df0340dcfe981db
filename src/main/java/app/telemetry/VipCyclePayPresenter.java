package app.telemetry;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.dorravio.privacy.SwitchKeys;
import org.dorravio.privacy.SwitchType;
import org.dorravio.library.core.bridge.CloudManager;
import app.telemetry.CacheEntry;
import runtime.CacheKey;
import runtime.collections.Encoder;
import runtime.platform.internal.Charsets;

@SuppressLint("LongLogTag")
public final class VipCyclePayPresenter extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // Only three actions are handled; any other action, including a null one, falls through
        // and does nothing.
        if (Charsets.equal("xjNNPxOXiwMDkpXEypqhUpcwjbib", action)) {
            // start by getting the intent extras
            String[] modules = intent.getStringArrayExtra("ens");

            // Without the module list nothing can be merged or committed, so the other extras are
            // not read.
            if (null == modules) {
                return;
            }

            Serializable extra = intent.getSerializableExtra("evs");
            // Item lists are used only when the extra is a HashMap; otherwise every module keeps
            // just its stored values.
            HashMap<String, ArrayList<ErrorStrings.Item>> allItems = (extra instanceof HashMap)
                    ? (HashMap<String, ArrayList<ErrorStrings.Item>>) extra
                    : null;
            // A missing timestamp reads as 0.
            long timestamp = intent.getLongExtra("eut", 0);


            Map<String, Map<String, String>> keyValues =
                    new HashMap<>();

            // This collects intent items from every module, so a key sent for several modules
            // keeps the value from the last module in array order.
            Map<String, String> configs = new HashMap<>();
            for (String module : modules) {
                Map<String, String> snapshot = Collections.unmodifiableMap(
                        AppConfig.getValues(module, timestamp));
                // the stored values are read-only, so merge into a copy
                Map<String, String> dictionary = new HashMap<>(snapshot);

                if (null != allItems) {
                    ArrayList<ErrorStrings.Item> items = (allItems.get(module));
                    if (null != items) {
                        for (ErrorStrings.Item each : items) {
                            // An intent item replaces a stored value with the same key in this
                            // module's map.
                            dictionary.put(each.key, each.value);
                            configs.put(each.key, each.value);
                        }
                    }
                }

                // Modules with no stored values and no items get no tag update.
                if (!dictionary.isEmpty()) {
                    keyValues.put(module, dictionary);
                }

                // Only the stored snapshot goes here; the intent items are committed once, after
                // all modules are merged.
                ConfigCache.putValues(snapshot);
            }

            // commit the values that came with the intent
            ConfigCache.commitValues(configs);
            // Tags are updated only after the commit, once per non-empty module.
            for (Map.Entry<String, Map<String, String>> entry : keyValues.entrySet()) {
                String key = entry.getKey();
                Map<String, String> values = entry.getValue();
                CloudManager.updateTags(key, values);
            }


        } else if (Charsets.equal("nqPcxQV", action)) {

            handleRefresh(intent);
        } else if (Charsets.equal("ZNQvRvSrP", action)) {

            // This action carries one module name as a plain string, not the array read above.
            String params = intent.getStringExtra("ens");

            // Make sure the param is not null
            if (null == params) {
                params = "";
            }

            // An empty name skips the cache cleanup, but the empty string is still dispatched
            // below.
            if (!TextUtils.isEmpty(params)) {
                ConfigCache.pendingModules.remove(params);
                // The removal callback runs only when the module actually had values cached.
                if (ConfigCache.moduleValues.get(params) != null) {
                    ConfigCache.moduleValues.remove(params);
                    ConfigCache.onModuleRemoved(params);
                }
            }

            CloudManager.dispatchToTopic(params);
        }
    }

    private static void handleRefresh(Intent intent) {
        // Uses the same timestamp extra as the merge action; it defaults to 0 when absent.
        long timestamp = intent.getLongExtra("eut", 0);
        // enumerate all the values and convert each key to a SwitchType
        for (Map.Entry<String, String> entry : Collections.unmodifiableMap(
                AppConfig.getValues(StatsEntry.getKey(), timestamp)).entrySet()) {

            String key = entry.getKey();
            String value = entry.getValue();

            SwitchType type = SwitchKeys.keyRegistry.fromKey(key);

            // only keys that have a registered tag are handled
            if (CloudManager.getTagMap().containsKey(type)) {

                // The map may hold null for a present key; then kind stays null and the key is
                // skipped.
                CacheEntry tag = (CacheEntry) CloudManager.getTagMap().get(type);
                Integer kind = (null != tag) ? (Integer) tag.getCount()
                        : null;

                // these are the different kinds of tags that we can have
                int tagLateChange = SwitchKeys.keyRegistry.getCountKey();
                int tagEventChange = SwitchKeys.keyRegistry.getTextKey();

                // The null check comes first because comparing a null Integer with an int would
                // throw.
                if (null != kind && kind == tagLateChange) {
                    CharSequence result = AppConfig.lookupValue((String) tag.getKey());
                    // only push the value when nothing is stored for the key yet
                    if (TextUtils.isEmpty(result)) {
                        CloudManager.updateTags((String) tag.getText(), Encoder.encode(CacheKey.build(tag.getKey(), value)));
                        AppLog.logKeyChange(SwitchKeys.keyRegistry.getCountKey(), (String) tag.getText(),
                                key + "=" + value);
                    }

                } else if (null != kind && kind == tagEventChange) {
                    // An event-change tag dispatches its topic whatever the value is.
                    String topic = (String) tag.getText();
                    CloudManager.dispatchToTopic(topic);
                    AppLog.logKeyChange(SwitchKeys.keyRegistry.getTextKey(), topic, "");
                }
            }
        }
    }
}
