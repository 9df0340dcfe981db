/*
 * Singleton that builds analytics event records and routes them to several upload channels.
 * Callers first call init. When the ENABLE_ALEX switch is on, init builds the AppInfoProxy and
 * hands a Runnable to protobufChannel.post. That Runnable registers screen and network receivers,
 * gathers EVENT_PARAM constants, reports process_start, raises the initialized flag and triggers
 * the first flushes and upload. logEvent and logEventWithVad both go through buildEvent, which
 * packs the extras into a compressed Base64 JSON payload, then enqueue on protobufChannel or
 * abChannel. Later screen-on and connectivity broadcasts re-trigger the same channels, and
 * collectBundle merges registered BundleWriters with ConfigHub holders.
 */
package app.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseIntArray;
import android.view.Display;

import data.event.model.EventRecord;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;
import org.launch.util.LaunchOrigin;
import org.zenvenix.core.SdkFacade;
import org.zenvenix.core.support.ByteCompressor;
import org.welbetra.support.ChannelInfo;
import org.welbetra.support.RemoteSwitch;
import org.sdk2.core.EventKeys;
import org.zenvenix.core2.FeatureSwitch;
import org.zenvenix.core2.BundleWriter;
import org.zenvenix.core2.DeviceIds.ActivityTracker;
import org.zenvenix.core2.DeviceIds.AppInfoProxy;
import org.zenvenix.core2.DeviceIds.MetricsReporter;
import org.sdk2.core.report.VadDetector;
import org.sdk2.core.support.BundleUtils;
import org.zenvenix.core2.DeviceIds.ChannelInfoHolder;
import org.sdk2.core.support.ChannelInfoTask;
import app.device.DeviceInfo;
import org.sdk2.core.support.DeviceUtils;
import org.zenvenix.core.support.FeatureChecks;
import org.zenvenix.core.support.PrefsStore;
import org.zenvenix.core2.ConfigHub;
import org.zenvenix.core2.SdkConfig;
import org.zenvenix.core2.support.StreamUtils;

import app.event.AbChannel;
import app.event.AdChannel;
import app.event.ApmChannel;
import app.event.ClChannel;
import app.event.LrdChannel;
import app.event.ProtobufChannel;
import app.event.UploadScheduler;
import app.log.EventLogger;
import app.event.EventReporter;

/**
 * Entry point of the SDK.
 */
public class VipCyclePayPresenter implements StreamUtils.Sink {

    /**
     * Writers added by addListener; collectBundle calls each in insertion order, each on its own
     * Bundle.
     */
    private List<BundleWriter> bundleWriters = new ArrayList<>();

    /**
     * Volatile because it is raised inside the task posted by init and read by init and
     * isInitialized on caller threads; the second check inside that task stops a second queued
     * task from registering receivers again.
     */
    private volatile boolean initialized;  //是否初始化过
    /**
     * Null until init runs; passed to EventLogger by the receiver and read by registerAll for the
     * library version code.
     */
    private AppInfoProxy appInfoProxy;

    /**
     * Key to value store filled by putCounter; only the values matter, summed by sumCounters.
     */
    private SparseIntArray counters = new SparseIntArray();

    /**
     * Values of public EVENT_PARAM String constants from EventKeys and EventReporter, collected
     * during init; being a set, a value declared in both classes is kept once.
     */
    private Set<String> eventParams = Collections.synchronizedSet(new HashSet<String>());

    /**
     * Stays 0 unless the screen was on when registerAll ran; screen-on broadcasts in this class do
     * not update it.
     */
    private AtomicLong screenOnTime = new AtomicLong(0);           //亮屏的时的ElapsedRealTime


    // for send hb
    private ProtobufChannel protobufChannel = ProtobufChannel.create();

    /**
     * Receives events from logEventWithVad and, like protobufChannel, gets triggerFlush, while the
     * ad, cl and lrd channels below get triggerSimplify.
     */
    private AbChannel abChannel = AbChannel.create();

    private AdChannel adChannel = AdChannel.create();

    private ClChannel clChannel = ClChannel.create();

    private LrdChannel lrdChannel = LrdChannel.create();

    /**
     * Only triggered from init's task, never by the broadcast receiver.
     */
    private ApmChannel apmChannel = ApmChannel.create();


    /**
     * scheduleUpload is called with 0 at init, 1 on screen-on and 3 when a network becomes
     * available.
     */
    private UploadScheduler uploadScheduler = UploadScheduler.create();

    /**
     * Target of writePacket and of the screen-on handler's a_bg_cad_key bundle.
     */
    private PacketWriter packetWriter = new PacketWriter();

    /**
     * Fills the record's fixed fields from the arguments and SdkFacade, then adds shared tags to
     * the extras and turns them into the payload string set through setEV.
     */
    private EventRecord buildEvent(int eventId, String eventName, Bundle extras,
                            int priority, int lifeCycle, long et, boolean adMode, boolean filterVad,
                            String partKey, String partVersion) {

        EventRecord event = new EventRecord();
        event.setEN(eventId);
        event.setMN(eventName);
        event.setET(et);
        event.setNT(DeviceInfo.getNetworkType(SdkFacade.getContext()));
        event.setVC(SdkFacade.getVersionCode());
        event.setVN(SdkFacade.getVersionName());
        event.setCI(SdkFacade.getChannelId());

        // A null extras gets a fresh Bundle so the shared tags can still be added; a non-null one
        // is modified in place, so the caller's Bundle ends up carrying the _acm keys.
        if (extras == null) {
            extras = new Bundle();
        }
        extras.putBoolean("is_old_user_acm", ChannelInfoHolder.isOldUser());
        extras.putBoolean("has_sim_card_acm", ChannelInfo.hasSimCard(SdkFacade.getContext()));

        // The A/B tag is added only when a config exists and its tag is non-empty.
        ConfigHub.Config config = ConfigHub.getConfig();
        if (config != null) {
            String tag = config.getTag();
            if (!TextUtils.isEmpty(tag)) {
                extras.putString("ab_test_tag_acm", tag);
            }
        }

        if (VadDetector.isVad(SdkFacade.getContext())) {
            extras.putString("vad_app_name_acm", DeviceUtils.getAppName(SdkFacade.getContext()));
            extras.putString("vad_device_model_acm", DeviceUtils.getDeviceModel());
            extras.putString("vad_platform_type_acm", "Android");
        }

        // Both keys are put even when the values are null; the loop below then stores such nulls
        // as the string NULL.
        extras.putString("part_key_acm", partKey);
        extras.putString("part_version_acm", partVersion);
        JSONObject json = new JSONObject();
        // A null value becomes the literal string NULL because JSONObject.put with a null value
        // removes the key instead of storing it; a JSONException, such as for a NaN double, drops
        // only that one key.
        for (String key : extras.keySet()) {
            try {
                if (extras.get(key) == null) {
                    json.put(key, "NULL");
                } else {
                    json.put(key, extras.get(key));
                }
            } catch (JSONException e) {
            }
        }
        // The JSON text is UTF-8 encoded, run through ByteCompressor.encode, then Base64 encoded
        // with NO_WRAP so the payload has no line breaks; if encoding fails the payload stays
        // unset and the record is still returned.
        try {
            byte[] compressed = ByteCompressor.encode(json.toString().getBytes("UTF-8"));
            event.setEV(Base64.encodeToString(compressed, Base64.NO_WRAP));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return event;
    }
    /**
     * Called once per init from registerAll. The first block runs until the s_p_f_f preference is
     * stored true: on a debug build with the screen-on check enabled it resets the install time to
     * 0, then sets the flag so later runs skip it.
     */
    private void reportProcessStart() {
        if (!PrefsStore.getBoolean("s_p_f_f", false)) {
            if (DeviceUtils.isDebug(SdkFacade.getContext()) && SdkConfig.isScreenOnCheck()) {
                ChannelInfoHolder.setInstallTime(0L);
            }
            PrefsStore.putBoolean("s_p_f_f", true);
        }
        // process_start is posted only when FeatureChecks allows it; origin_type_l is added only
        // when SdkConfig reports an origin type, and both branches post with the same id.
        if(FeatureChecks.isEnabled()){
            Bundle bundle = new Bundle();
            bundle.putString("name_s", "process_start");
            bundle.putString("pro_name_s", SdkConfig.getAppId());
            if (SdkConfig.hasOriginType()) {
                bundle.putInt("origin_type_l", LaunchOrigin.getOriginType());
                MetricsReporter.getInstance().post(67301493, bundle);
            } else {
                MetricsReporter.getInstance().post(67301493, bundle);
            }
        }
    }

    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, and class initialization
     * runs once, so every caller gets the same object without synchronization.
     */
    public static VipCyclePayPresenter getInstance() {
        return Holder.INSTANCE;
    }

    private VipCyclePayPresenter() {
    }

    private static class Holder {
        private static final VipCyclePayPresenter INSTANCE = new VipCyclePayPresenter();
    }

    /**
     * Registered by registerAll for the screen-on, screen-off and network-change actions;
     * screen-off has no branch here, so it does nothing.
     */
    private class NetworkScreenReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            // The xalex_screen_on metric needs both the screen-on check config and remote switch
            // 1. The rest always runs on screen-on: flush and simplify triggers with argument 500,
            // upload 1, a session check, an a_bg_cad_key packet of 128 written straight to
            // packetWriter, and the log entry.
            if (action.equals(EventReporter.SCREEN_ON)) {
                if (SdkConfig.isScreenOnCheck()) {
                    if (RemoteSwitch.isEnabled(SdkFacade.getContext(), 1)) {
                        MetricsReporter.getInstance().reportEventName("xalex_screen_on");
                    }
                }
                protobufChannel.triggerFlush("screen", 500);
                abChannel.triggerFlush("screen", 500);
                uploadScheduler.scheduleUpload(1);
                protobufChannel.checkSession();

                adChannel.triggerSimplify("screen", 500);
                clChannel.triggerSimplify("screen", 500);
                lrdChannel.triggerSimplify("screen", 500);

                Bundle _b = new Bundle();
                _b.putInt("a_bg_cad_key", 128);
                packetWriter.writePacket(_b);

                EventLogger.logEvent(context, appInfoProxy, "screen_on");
            } else if (action.equals(EventReporter.NETWORK_CHANGED)) {
                // Nothing happens unless an active network exists and reports available, so losing
                // connectivity triggers no work.
                if (context == null) {
                    return;
                }
                ConnectivityManager connMgr;
                try {
                    connMgr = (ConnectivityManager) context
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
                    if (connMgr == null) {
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // getActiveNetworkInfo can throw, for example without the network-state
                // permission; that leaves networkInfo null and the branch below skipped.
                NetworkInfo networkInfo = null;
                try {
                    networkInfo = connMgr.getActiveNetworkInfo();
                } catch (Exception ignored) {
                }
                if (networkInfo != null && networkInfo.isAvailable()) {
                    uploadScheduler.scheduleUpload(3);
                    protobufChannel.checkSession();
                    protobufChannel.triggerFlush("network", 500);
                    abChannel.triggerFlush("network", 500);

                    adChannel.triggerSimplify("network", 500);
                    clChannel.triggerSimplify("network", 500);
                    lrdChannel.triggerSimplify("network", 500);
                    EventLogger.logEvent(context, appInfoProxy, "network_changed");
                }
            }
        }
    }

    /**
     * Below API 20 this asks PowerManager.isScreenOn. From API 20 it returns true if any display
     * is in a state other than STATE_OFF, so a dozing display counts as on. Any exception gives
     * false.
     */
    private boolean isScreenOn(Context context) {
        boolean result = false;
        try {
            if (Build.VERSION.SDK_INT < 20) {
                PowerManager powerManager = (PowerManager) context
                        .getSystemService(Context.POWER_SERVICE);
                if (powerManager != null) {
                    result = powerManager.isScreenOn();
                }
            } else {
                DisplayManager dm = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
                if (dm != null) {
                    Display[] displays = dm.getDisplays();
                    for (Display display : displays) {
                        if (display.getState() != Display.STATE_OFF) {
                            result = true;
                        }
                    }
                }
            }
        } catch (Exception ignored) {

        }
        return result;
    }

    /**
     * Adds every stored value, for example keys 1→3 and 5→4 give 7; the int sum wraps on overflow.
     */
    private int sumCounters() {
        int sum = 0;
        if (counters != null) {
            for (int i = 0; i < counters.size(); i++) {
                sum += counters.valueAt(i);
            }
        }
        return sum;
    }

    public AppInfoProxy getAppInfoProxy() {
        return appInfoProxy;
    }

    AbChannel getAbChannel() {
        return abChannel;
    }

    /**
     * Ignored when ENABLE_ALEX is off or the writer is null; duplicates are kept, so adding one
     * writer twice makes collectBundle call it twice.
     */
    public void addListener(BundleWriter bundleWriter) {
        if (!FeatureSwitch.ENABLE_ALEX.isEnabled()) {
            return;
        }

        if (bundleWriter == null) {
            return;
        }
        bundleWriters.add(bundleWriter);
    }

    /**
     * Sink callback; this instance becomes the StreamUtils sink inside init's task. The event goes
     * to protobufChannel with its lifeCycle, and eventName is used unchanged.
     */
    @Override
    public void logEvent(String eventName, int eventId, Bundle extras,
                         int priority, int lifeCycle, long et, boolean adMode, boolean filterVad,
                         String partKey, String partVersion) {
        EventRecord event = buildEvent(
                eventId,
                eventName,
                extras,
                priority,
                lifeCycle,
                et,
                adMode,
                filterVad,
                partKey,
                partVersion
        );
        protobufChannel.enqueue(event, lifeCycle);
    }

    public boolean isInitialized() {
        return initialized;
    }

    ClChannel getClChannel() {
        return clChannel;
    }

    ProtobufChannel getProtobufChannel() {
        return protobufChannel;
    }

    public void reportEventName(String eventName) {
        protobufChannel.reportEventName(eventName);
    }

    /**
     * Like logEvent, but appends _VAD to the name when VadDetector reports VAD, so pay_click
     * becomes pay_click_VAD, and enqueues on abChannel instead.
     */
    public void logEventWithVad(String eventName, int eventId, Bundle extras,
                                int priority, int lifeCycle, long et, boolean adMode, boolean filterVad,
                                String partKey, String partVersion) {

        EventRecord event = buildEvent(eventId,
                VadDetector.isVad(SdkFacade.getContext())
                ? eventName + "_VAD" : eventName, extras, priority, lifeCycle, et,
                adMode, filterVad, partKey, partVersion);

        abChannel.enqueue(event, lifeCycle);

    }

    /**
     * Replaces any earlier value for key and returns the new total, or 0 when the switch is off.
     * Example: put(1,3) returns 3, put(2,4) returns 7, then put(1,1) returns 5.
     */
    public int putCounter(int key, int value) {
        if (!FeatureSwitch.ENABLE_ALEX.isEnabled()) {
            return 0;
        }
        if (counters != null) {
            counters.put(key, value);
        }
        return sumCounters();
    }

    /**
     * Gated by ENABLE_ALEX, unlike the screen-on handler, which calls packetWriter directly.
     */
    public void writePacket(Bundle bundle) {
        if (!FeatureSwitch.ENABLE_ALEX.isEnabled()) {
            return;
        }

        if (packetWriter != null) {
            packetWriter.writePacket(bundle);
        }
    }
    /**
     * appInfoProxy is built on the calling thread, so its failure reaches the caller wrapped in
     * RuntimeException. Everything else runs in the posted Runnable, and initialized is raised
     * only there, so a second init before that task runs builds a new proxy and posts a second
     * task that the inner check stops.
     */
    public void init(String appId) {
        if (!FeatureSwitch.ENABLE_ALEX.isEnabled()) {
            return;
        }

        if (initialized) {
            return;
        }
        try {

            appInfoProxy = new AppInfoProxy(appId);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        protobufChannel.post(new Runnable() {
            @Override
            public void run() {
                if (initialized) {
                    return;
                }
                // registerAll runs before the sink is set and the flag is raised, so isInitialized
                // turns true only after receivers, event params and process_start are done.
                registerAll();
                StreamUtils.setSink(VipCyclePayPresenter.this);
                initialized = true;
                // With the screen-on check on, the ChannelInfoTask cycle runs and the channels get
                // argument 500; otherwise they get 3500. scheduleUpload(0) follows in both cases.
                if (SdkConfig.isScreenOnCheck()) {
                    ChannelInfoTask.init();
                    ChannelInfoTask.start();
                    ChannelInfoTask.stop();
                    ChannelInfoTask.reset();
                    protobufChannel.triggerFlush("init", 500);
                    abChannel.triggerFlush("init", 500);
                    adChannel.triggerSimplify("init", 500);

                    clChannel.triggerSimplify("init", 500);
                    lrdChannel.triggerSimplify("init", 500);
                    apmChannel.triggerSimplify("init", 500);
                } else {
                    protobufChannel.triggerFlush("init", 3500);
                    abChannel.triggerFlush("init", 3500);
                    adChannel.triggerSimplify("init", 3500);

                    clChannel.triggerSimplify("init", 3500);
                    lrdChannel.triggerSimplify("init", 3500);
                    apmChannel.triggerSimplify("init", 3500);
                }
                uploadScheduler.scheduleUpload(0);
            }

            // FeatureSwitch.init runs first. One receiver instance is registered three times, one
            // filter per action, and only the network registration is wrapped in try/catch, so its
            // failure leaves the screen registrations in place.
            private void registerAll() {
                FeatureSwitch.init();

                Context context = SdkFacade.getContext();
                NetworkScreenReceiver receiver = new NetworkScreenReceiver();
                context.registerReceiver(receiver, new IntentFilter(EventReporter.SCREEN_ON));
                context.registerReceiver(receiver, new IntentFilter(EventReporter.SCREEN_OFF));
                try {
                    context.registerReceiver(receiver, new IntentFilter(EventReporter.NETWORK_CHANGED));
                } catch (Exception ignore) {

                }

                ActivityTracker.register(SdkFacade.getApplication());
                collectEventParams();
                ChannelInfoHolder.setFlag(!DeviceUtils.isDebug(context));
                //如果库的版本号大于本地版本，更新本地存储中的版本号
                int latestLibVersion = appInfoProxy.getVersionCode();
                if (ChannelInfoHolder.getStoredVersion() < latestLibVersion) {
                    ChannelInfoHolder.setStoredVersion(latestLibVersion);
                }
                if (isScreenOn(context)) {
                    screenOnTime.set(SystemClock.elapsedRealtime());
                }
                reportProcessStart();
                // With the screen-on check on, a flush with argument 0 is triggered here, before
                // the 500 one in run().
                if (SdkConfig.isScreenOnCheck()) {
                    protobufChannel.triggerFlush("init", 0);
                }
            }

            private void collectEventParams() {
                collectEventParams(EventKeys.class);
                collectEventParams(EventReporter.class);
            }

            // Adds the values of all public String constants named EVENT_PARAM*
            private void collectEventParams(Class<?> clazz) {
                // getFields returns only public fields, inherited ones included; field.get(null)
                // throws for instance fields, and the catch skips them.
                Field[] fields = clazz.getFields();
                for (Field field : fields) {
                    if (field.getType() == String.class) {
                        try {
                            String fieldValue = (String) field.get(null);
                            if (field.getName().startsWith("EVENT_PARAM")) {
                                eventParams.add(fieldValue);
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        });
    }
    LrdChannel getLrdChannel() {
        return lrdChannel;
    }

    /**
     * Each writer fills its own fresh Bundle, and the size is read once, so writers added during
     * the loop are not called. Non-runtime exceptions are swallowed and the partly filled Bundle
     * still merges; a RuntimeException aborts the whole call.
     */
    public Bundle collectBundle() {
        int lastSize = bundleWriters.size();
        List<Bundle> bundles = new ArrayList<>(lastSize);

        for (int i = 0; i < lastSize; i++) {
            try {
                Bundle bundle = new Bundle(20);
                bundles.add(bundle);
                bundleWriters.get(i).write(bundle);
            } catch (Exception e) {
                if (e instanceof RuntimeException) {

                    throw (RuntimeException) e;
                }
            }
        }

        // Merged in writer order, so a later writer's key overwrites an earlier one.
        Bundle extras = new Bundle();
        for (Bundle bundle : bundles) {
            extras.putAll(bundle);
        }

        // Each holder writes into tmp, which BundleUtils.merge folds into the growing reqParams;
        // reqParams is copied into extras each round, so holder values override writer values for
        // the same key. tmp is cleared for the next holder, and an exception stops the loop but
        // keeps what was merged so far.
        Bundle tmp = new Bundle();
        Bundle reqParams = new Bundle();
        try {
            for (ConfigHub.Holder holder : ConfigHub.getHolders()) {
                holder.collect(tmp, SdkFacade.getContext());
                BundleUtils.merge(reqParams, tmp);
                extras.putAll(reqParams);
                tmp.clear();
            }

        } catch (Exception ignored) {
        }
        return extras;

    }

    /**
     * Only asks protobufChannel to schedule its check.
     */
    public void sendHeartbeat() {

        if (protobufChannel != null) {
            protobufChannel.scheduleCheck();
        }

    }

    UploadScheduler getUploadScheduler() {
        return uploadScheduler;
    }

    /**
     * Goes through writePacket, so the key is dropped when ENABLE_ALEX is off.
     */
    public void setBgCadKey(int keyFlag) {
        Bundle _b = new Bundle();
        _b.putInt("a_bg_cad_key", keyFlag);
        getInstance().writePacket(_b);
    }

    ApmChannel getApmChannel() {
        return apmChannel;
    }

    AdChannel getAdChannel() {
        return adChannel;
    }

    /**
     * Only cancels protobufChannel's pending timeout; no flush or upload is triggered.
     */
    public void onForeground() {
        if (protobufChannel != null) {
            protobufChannel.cancelTimeout();
        }
    }

}
