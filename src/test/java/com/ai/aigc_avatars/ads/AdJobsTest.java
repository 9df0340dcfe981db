package com.ai.aigc_avatars.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import app.telemetry.AppConfig;
import app.telemetry.PatchFiles;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import org.dorravio.library.core.bridge.CloudManager;
import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.lorvaria.sdk.gromore.GromoreRewardAdAdapter;
import org.lorvaria.sdk.gromore.GromoreSdkInitializer;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.zenvenix.core.SdkFacade;
import org.zenvenix.core.config.ConfigHub;

/** The reward ad path: GroMore's start, the ad switch, AdManager's show, and the reports it sends. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AdJobsTest {
    static final List<String> reports = new ArrayList<>();
    static volatile boolean agreed = true;
    final List<String> seen = new ArrayList<>();
    Application app;

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SdkFacade.attach(app);
        CloudManager.start();
        ConfigHub.setEventCallback((name, id, b) -> reports.add(name + " " + id + " " + b.getString("result_code_s")));
        reports.clear();
        // App.onCreate has started GroMore (initCrashReporting); its settings load on the main looper
        GromoreSdkInitializer.setPrivacyChecker(() -> agreed);
    }

    /** Opens a screen, which runs the main looper: GroMore's settings load. */
    void startGromore() {
        Robolectric.buildActivity(Activity.class).setup();
        ShadowLooper.idleMainLooper();
    }

    @After
    public void reset() throws Exception {
        agreed = true;
        cloud("juhe_total_controll_switch_config.prop", "");
        cloud(AppConfig.VALUES, "ad_enable=true");
        cloud("free_use_ap.prop", "");
    }

    void cloud(String name, String text) throws Exception {
        File file = PatchFiles.getFile(SdkFacade.getContext(), name);
        file.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(file)) {
            out.write(text);
        }
        CloudManager.notifyName(name);
    }

    Function0<Unit> note(String what) {
        return () -> {
            seen.add(what);
            return Unit.INSTANCE;
        };
    }

    void show(int type) {
        startGromore();
        AdManager.showWithCallbacksDefault(AdManager.INSTANCE, type, null, null,
                note("shown"), note("reward"), note("closed"), note("failed"), 6, null);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aLoadWaitsForGromoreToStart() {
        // the first test of the class: App has asked GroMore to start, its settings are not in yet
        assertFalse(GMMediationAdSdk.configLoadSuccess());
        AdManager.showWithCallbacksDefault(AdManager.INSTANCE, 1, null, null,
                note("shown"), note("reward"), note("closed"), note("failed"), 6, null);
        startGromore();
        assertEquals("[shown, reward, closed]", seen.toString());
    }

    @Test
    public void rewardAdIsShownRewardedClosedAndReported() {
        show(1);
        assertEquals("[shown, reward, closed]", seen.toString());
        assertEquals("[HulkSDK 84030069 200, HulkSDK 84024181 null, HulkSDK 84024181 null]", reports.toString());
    }

    @Test
    public void cloudValueSdkSwitchOrPrivacyCheckerTurnAdsOff() throws Exception {
        startGromore();
        cloud("juhe_total_controll_switch_config.prop", "juhe_total_controll_switch=0");
        assertFalse(AdManager.INSTANCE.isReady());
        cloud("juhe_total_controll_switch_config.prop", "juhe_total_controll_switch=1");
        cloud(AppConfig.VALUES, "ad_enable=false");
        assertFalse(AdManager.INSTANCE.isReady());
        cloud(AppConfig.VALUES, "ad_enable=true");
        agreed = false;
        assertFalse(AdManager.INSTANCE.isReady());
        agreed = true;
        assertTrue(AdManager.INSTANCE.isReady());
    }

    @Test
    public void trialDialogPreloadIsShownFromTheCache() {
        startGromore();
        AdManager.showDefault(AdManager.INSTANCE, 2, null, null, 6, null);
        ShadowLooper.idleMainLooper();
        GromoreRewardAdAdapter cache = new GromoreRewardAdAdapter();
        assertTrue(cache.hasAd(RewardIds.INSTANCE.resultGmId()));
        show(2);
        assertEquals("[shown, reward, closed]", seen.toString());
        assertFalse(cache.hasAd(RewardIds.INSTANCE.resultGmId()));
    }

    @Test
    public void withTheSwitchOffNoAdIsRequested() {
        agreed = false;
        show(2);
        assertEquals("[failed]", seen.toString());
        assertEquals("[HulkSDK 84030069 1003]", reports.toString());
    }

    @Test
    public void anAdThatFailsToLoadEndsInFailed() throws Exception {
        cloud("free_use_ap.prop", "rew_result_gm_id=");
        show(2);
        assertEquals("[failed]", seen.toString());
        assertEquals("[HulkSDK 84030069 1000]", reports.toString());
    }
}
