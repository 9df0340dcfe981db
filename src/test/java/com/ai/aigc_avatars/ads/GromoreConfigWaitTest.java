package com.ai.aigc_avatars.ads;

import static org.junit.Assert.assertEquals;

import com.bytedance.msdk.api.v2.GMAdConfig;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.synovan.core.ad.logger.Cancelable;
import org.synovan.core.gromore.GromoreAdHelper.GromoreExtKt;

/** An ad load waits for GroMore's settings; a load cancelled meanwhile never starts. */
@RunWith(RobolectricTestRunner.class)
public class GromoreConfigWaitTest {
    @Test
    public void loadsWaitForTheSettingsAndACancelledOneNeverRuns() {
        List<String> ran = new ArrayList<>();
        Cancelable cancelled = GromoreExtKt.whenConfigLoaded(() -> { ran.add("cancelled"); return Unit.INSTANCE; });
        GromoreExtKt.whenConfigLoaded(() -> { ran.add("waiting"); return Unit.INSTANCE; });
        cancelled.cancel();
        assertEquals(0, ran.size());

        GMMediationAdSdk.initialize(RuntimeEnvironment.getApplication(), new GMAdConfig.Builder().build());
        ShadowLooper.idleMainLooper();
        GromoreExtKt.whenConfigLoaded(() -> { ran.add("at once"); return Unit.INSTANCE; });
        assertEquals("[waiting, at once]", ran.toString());
    }
}
