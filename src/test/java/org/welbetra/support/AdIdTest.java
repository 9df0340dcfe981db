package org.welbetra.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class AdIdTest {
    private static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    private static void install(Application app, String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.enabled = true;
        Shadows.shadowOf(app.getPackageManager()).installPackage(info);
    }

    @Test
    public void adIdIsReadFromThePlayServicesBinder() {
        Application app = RuntimeEnvironment.getApplication();
        install(app, "com.android.vending");
        install(app, "com.google.android.gms");
        // Play services' id service, as a device with it answers.
        Binder gms = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface(DESCRIPTOR);
                reply.writeNoException();
                if (code == 1) {
                    reply.writeString("38400000-8cf0-11bd-b23e-10b96e40000d");
                } else {
                    reply.writeInt(1);
                }
                return true;
            }
        };
        Intent start = new Intent("com.google.android.gms.ads.identifier.service.START").setPackage("com.google.android.gms");
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(start,
                new ComponentName("com.google.android.gms", "AdvertisingIdService"), gms);

        AdIdServiceConnection.advertisingId = null;
        new AdIdServiceConnection(app).fetch();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals("38400000-8cf0-11bd-b23e-10b96e40000d", AdIdServiceConnection.advertisingId);
        assertTrue(AdIdServiceConnection.limitAdTracking);
    }

    @Test
    public void withoutPlayStoreTheIdIsNotAvailable() {
        AdIdServiceConnection.advertisingId = null;
        new AdIdServiceConnection(RuntimeEnvironment.getApplication()).fetch();
        assertEquals("N/A", AdIdServiceConnection.advertisingId);
    }
}
