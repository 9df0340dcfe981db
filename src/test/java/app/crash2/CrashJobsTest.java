package app.crash2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import org.robolectric.shadows.ShadowNetworkInfo;
import android.app.AlertDialog;
import android.app.Dialog;

import com.mellaria.xthgptcts.R;
import org.robolectric.shadows.ShadowDialog;

import com.ai.aigc_avatars.startup.CrashInit;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import org.crashrecovery.service.CrashRecoveryService;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.zalronor.crash.Crash;
import org.zalronor.crash.server.CrashServer;

@RunWith(RobolectricTestRunner.class)
public class CrashJobsTest {
    private Application app;
    private CrashServer server;
    private Thread.UncaughtExceptionHandler previous;

    @Before
    public void setUp() throws Exception {
        Field installed = CrashHandler.class.getDeclaredField("installed");
        installed.setAccessible(true);
        installed.set(null, false);
        previous = Thread.getDefaultUncaughtExceptionHandler();
        app = RuntimeEnvironment.getApplication();
        // what App.onCreate does, then AgreedPrivacyInit.initSdks once the user agrees
        org.zenvenix.core.SdkFacade.attach(app);
        CrashInit.init(app);
        Crash.start();
        shadowOf(Looper.getMainLooper()).idle();
        server = CrashServer.start(CrashInit.getCrashUrl());
    }

    @After
    public void tearDown() {
        server.stop();
        Thread.setDefaultUncaughtExceptionHandler(previous);
    }

    /** Throws on the main thread; the VM then hands the throwable to the default handler. */
    private void crashOnMainThread(final RuntimeException e) {
        new Handler(Looper.getMainLooper()).post(() -> {
            throw e;
        });
        try {
            shadowOf(Looper.getMainLooper()).idle();
        } catch (RuntimeException thrown) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Looper.getMainLooper().getThread(), thrown);
        }
    }

    @Test
    public void mainThreadCrashIsWrittenAndUploaded() throws Exception {
        crashOnMainThread(new IllegalStateException("boom on main"));

        File[] dirs = new File(app.getFilesDir(), "crash").listFiles();
        assertEquals(1, dirs.length);
        String log = new String(java.nio.file.Files.readAllBytes(new File(dirs[0], "crash.log").toPath()), "UTF-8");
        assertTrue(log.contains("IllegalStateException: boom on main"));
        assertTrue(log.contains("ro.product.model="));
        assertTrue(log.contains("display="));
        assertTrue(log.contains("configuration="));
        assertEquals(1, ConfigHelper.getCrashCount(app));

        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(CrashRecoveryService.class.getName(), intent.getComponent().getClassName());
        // the service runs in its own process: the intent crosses as a parcel
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        intent = Intent.CREATOR.createFromParcel(parcel);
        Robolectric.buildService(CrashRecoveryService.class, intent).create().startCommand(0, 1);
        List<CrashServer.Report> got = server.received(1, 10000);
        assertTrue(got.get(0).crashLog.contains("boom on main"));
        assertTrue(got.get(0).zipEntries().contains("crash/crash.log"));
        assertTrue(got.get(0).zipEntries().contains("crash/threads"));
        assertEquals("android", got.get(0).query.get("o"));
    }

    @Test
    public void exceptionTheFilterIgnoresIsNotReported() {
        SecurityManager sm = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new IllegalStateException("exit " + status);
            }
        });
        try {
            IllegalStateException exit = assertThrows(IllegalStateException.class,
                    () -> crashOnMainThread(new SecurityException("no permission")));
            assertEquals("exit 0", exit.getMessage());
        } finally {
            System.setSecurityManager(sm);
        }
        assertEquals(1, ConfigHelper.getCrashCount(app));
        assertFalse(new File(app.getFilesDir(), "crash").exists());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void uploadScreenSendsTheBundleWhenAsked() throws Exception {
        Field host = internal.dispatch.VipCyclePayPresenter.class.getDeclaredField("host");
        host.setAccessible(true);
        ((org.zalronor.crash.CrashConfig) host.get(null)).forceEnabled = true;
        crashOnMainThread(new IllegalArgumentException("bad argument"));

        Intent intent = shadowOf(app).getNextStartedActivity();
        Robolectric.buildActivity(org.crashrecovery.service.CrashUploadActivity.class, intent).setup();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.cr_upload_description, app.getPackageName()), shadowOf(ask).getMessage().toString());
        // the details screen opens and the prompt stays for the way back
        ask.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        assertEquals(org.crashrecovery.service.CrashDetailsActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ask.isShowing());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(server.received(1, 10000).get(0).crashLog.contains("bad argument"));
        Dialog progress = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 600 && ShadowDialog.getLatestDialog() == progress; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        AlertDialog result = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.cr_upload_ok, app.getPackageName()), shadowOf(result).getMessage().toString());
    }

    @Test
    public void pendingBundleIsResentWhenTheNetworkComesBack() throws Exception {
        File zip = new File(CrashPaths.getHeraDir(app), System.currentTimeMillis() + ".zip");
        try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(new java.io.FileOutputStream(zip))) {
            out.putNextEntry(new java.util.zip.ZipEntry("crash/crash.log"));
            out.write("{STACK_TRACE=java.lang.Error: earlier}".getBytes("UTF-8"));
        }
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // the next start of the app
        Field installed = CrashHandler.class.getDeclaredField("installed");
        installed.setAccessible(true);
        installed.set(null, false);
        Crash.start();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        assertNull(shadowOf(app).getNextStartedService());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        Intent intent = shadowOf(app).getNextStartedService();
        Robolectric.buildService(CrashRecoveryService.class, intent).create().startCommand(0, 1);
        assertEquals("{STACK_TRACE=java.lang.Error: earlier}", server.received(1, 10000).get(0).crashLog);
    }

    @Test
    public void failedUploadKeepsTheBundleForLater() throws Exception {
        server.stop();
        crashOnMainThread(new IllegalStateException("server away"));
        Robolectric.buildService(CrashRecoveryService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        List<File> zips = CrashFiles.listZipFiles(app);
        for (int i = 0; i < 600 && zips.isEmpty(); i++) {
            Thread.sleep(100);
            zips = CrashFiles.listZipFiles(app);
        }
        try (java.util.zip.ZipFile zip = new java.util.zip.ZipFile(zips.get(0))) {
            java.io.InputStream in = zip.getInputStream(zip.getEntry("crash/crash.log"));
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("server away"));
        }
    }
}
