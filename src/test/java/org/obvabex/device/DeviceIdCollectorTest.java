package org.obvabex.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.telephony.TelephonyManager;

import java.util.Arrays;

import org.calveto.ipc.HttpClientHolder;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.welbetra.support.PrefsConfig;
import org.zenvenix.core.SdkFacade;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdCollectorTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SdkFacade.attach(app);
        HttpClientHolder.registerServiceHook(app);
        ShadowTelephonyManager tm = Shadows.shadowOf(app.getSystemService(TelephonyManager.class));
        tm.setPhoneCount(2);
        tm.setDeviceId("860000000000011");
        tm.setDeviceId(0, "860000000000011");
        tm.setDeviceId(1, "860000000000029");
    }

    @Test
    public void grantOnThePromptCollectsAndStoresTheIds() {
        PhonePermissionActivity screen = Robolectric.buildActivity(PhonePermissionActivity.class).setup().get();
        String[] asked = {Manifest.permission.READ_PHONE_STATE};
        assertEquals(Arrays.asList(asked), Arrays.asList(Shadows.shadowOf(screen).getLastRequestedPermission().requestedPermissions));
        Shadows.shadowOf(app).grantPermissions(asked);
        screen.onRequestPermissionsResult(1200, asked, new int[]{0});

        assertTrue(screen.isFinishing());
        assertEquals("[\"860000000000011\",\"860000000000029\"]", HttpClientHolder.getString(app,
                PrefsConfig.getPrefsName(app), PrefsConfig.DEVICE_IDS_KEY, null));
        assertEquals(Arrays.asList("860000000000011", "860000000000029"), DeviceIdCollector.getDeviceIds(app));
    }

    @Test
    public void withoutPermissionThePromptIsStarted() {
        assertTrue(DeviceIdCollector.collectDeviceIds(app).isEmpty());
        DeviceIdCollector.setLastCheckTime(0);
        DeviceIdCollector.launchPermissionActivity(true);
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(PhonePermissionActivity.class.getName(), started.getComponent().getClassName());
    }
}
