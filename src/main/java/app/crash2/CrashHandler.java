/*
 * Installs a process-wide uncaught-exception handler from the main thread. For each crash it
 * records the timing and lets the collector handlers supplied by CrashHost vote on the outcome.
 * For a normal crash it builds a CrashBundle, starts an upload service or activity with it, writes
 * crash.log and logcat.txt to the crash directory, and then kills the process. install must run
 * first on the main thread, because it sets the static instance that reportThrowable and
 * chainExistingHandler read, and setupHandlers then schedules the version check, native init and a
 * delayed cleanup. Caught throwables passed to reportThrowable reach the same bundle-and-post path
 * without stopping their thread.
 */
package app.crash2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import app.crash.CrashHost;
import app.prefs.PrefsUtils;
import app.fileutil.core.FileUtils;
import app.fileutil.core.FileUtils.LibraryKind;

import bolts.Continuation;
import bolts.Task;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.crashrecovery.service.CrashRecoveryService;
import org.crashrecovery.service.CrashUploadActivity;
import org.zalronor.crash.CrashConfig;
import org.zalronor.crash.CrashHandler.Result;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Both times stay at -1 until setupHandlers stores whole seconds, wall-clock and uptime, at
     * install.
     */
    public static long uptimeSec = -1;
    public static long startTimeSec = -1;
    @VisibleForTesting static CrashHandler instance;
    /**
     * Written inside the main-looper post in setupHandlers and read again by the cleanup that runs
     * 30 seconds later.
     */
    public static boolean recoveryEnabled;
    final Context context;
    private CrashRecoveryScheduler watchdog;
    private CrashHost host;
    private List<org.zalronor.crash.CrashHandler> handlers;
    private static boolean installed;
    /**
     * Counts crashes that no collector skipped during this process's life; a value of 1 on a
     * frequent crash makes handleCrash return EXIT.
     */
    @VisibleForTesting int crashCount = 0;
    /**
     * Captured before this handler replaces the default; handleCrash only calls it for repeated
     * frequent crashes.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler(Context context, CrashHost host) {
        this.context = context;
        this.host = host;
        handlers = host.getCollectors();
    }

    /**
     * Every collector is asked, and one that throws counts as CONTINUE. The kill for EXIT happens
     * after the loop, so later collectors still run. Otherwise SKIP beats CONTINUE: the answers
     * CONTINUE, SKIP, CONTINUE give SKIP.
     */
    private Result runHandlers(Thread thread, Throwable ex) {
        boolean exit = false;
        boolean skip = false;
        for (org.zalronor.crash.CrashHandler handler : handlers) {
            Result r = Result.CONTINUE;
            try {
                 r = handler.handleCrash(thread, ex);
            } catch (Throwable ignore) {
            }
            switch (r) {
                case EXIT:
                    exit = true;
                    break;
                case SKIP:
                    skip = true;
                    break;
            }
        }
        if (exit) {
            Process.killProcess(Process.myPid());
        }
        return skip ? Result.SKIP : Result.CONTINUE;
    }

    /**
     * 上报一个已捕获的异常.
     * <p>
     * 上报的异常引发的线程不会被停止.适用于处于try-catch中,但又认为catch后是一个不期望的状态.
     *
     * @param e the throwable
     */
    public static void reportThrowable(Throwable e) {
        // Needs install to have run on the main thread; until then instance is null and the
        // report is dropped.
        CrashHandler handler = instance;
        if (handler == null) {
            return;
        }
        handler.handleThrowable(e);
    }

    /**
     * Mirrors the bundle's directory name under the crash directory. A failed logcat copy is
     * caught on its own, so crash.log is still written, and any other failure is swallowed.
     */
    private void saveReport(CrashBundle bundle) {
        try {
            String name = bundle.getDir().getName();
            File dest = new File(CrashPaths.getCrashDir(context, true), name);
            if (dest.exists() || dest.mkdir()) {
                try {
                    byte[] logcat = bundle.getStorage().readBytes("logcat.txt");
                    if (logcat != null) {
                        FileUtils.writeBytes(logcat, new File(dest, "logcat.txt"));
                    }
                } catch (Throwable ignore) {
                }
                FileUtils.writeBytes(((CrashBundle.Payload) bundle.getStorage()).buildLog(),
                        new File(dest, "crash.log"));
            }
        } catch (Throwable ignore) {
        }
    }

    private void setupHandlers() {
        // The times are taken before the default handler is replaced, so a crash seen by this
        // handler always follows them.
        startTimeSec = System.currentTimeMillis() / 1000;
        uptimeSec = SystemClock.uptimeMillis() / 1000;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // When uploads are allowed, the handler goes in wrapped by PrefsUtils.wrap; otherwise it
        // is installed directly.
        Thread.setDefaultUncaughtExceptionHandler(host.isUploadAllowed() ?
                PrefsUtils.wrap(this, host) : this);
        watchdog = new CrashRecoveryScheduler(context, host);
        // Posted to the main looper, so this block runs after install has returned rather than
        // inside it.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                int versionCode = host.getVersionCode();
                // recoveryEnabled takes the result of ConfigHelper.checkAppVersion. When it is false,
                // the watchdog fires after 5000 ms; otherwise the start time is recorded. The
                // delayed cleanup reads the same flag.
                if (!(recoveryEnabled = ConfigHelper.checkAppVersion(context, host.getVersionName(), versionCode))) {
                    watchdog.scheduleNextCheck(5000);
                } else {
                    ConfigHelper.setUploadTime(context, System.currentTimeMillis());
                }
                // Native init runs off the main thread, so loading the native module does not
                // block startup.
                Task.callInBackground(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        initNdk();
                        return null;
                    }
                });
                // Cleanup waits 30 seconds and swallows errors. Expired reports are removed only
                // when recoveryEnabled was set true above.
                Task.delay(TimeUnit.SECONDS.toMillis(30)).continueWith(new Continuation<Void, Void>() {
                    @Override
                    public Void then(Task<Void> task) throws Exception {
                        try {
                            CrashPaths.cleanStaleFiles(context);
                            if (recoveryEnabled) {
                                CrashPaths.cleanExpired(context);
                            }
                        } catch (Throwable ignore) {
                        }
                        return null;
                    }
                });
            }
        });
    }

    private void flushHandlers() {
        for (org.zalronor.crash.CrashHandler handler : handlers) {
            try {
                handler.flush();
            } catch (Throwable ignore) {
            }
        }
    }

    /**
     * Looks the native module up by reflection, so it stays optional: ClassNotFoundException means
     * it is absent, and any other failure is dropped.
     */
    private void initNdk() {
        try {
            Class<?> clazz = Class.forName("org.zalronor.crash.ndk.HeraCrashNDK");
            Method init = clazz.getDeclaredMethod("init", Context.class, String.class,
                    String.class);
            init.invoke(clazz, context, CrashPaths.getNdkDir(context).getAbsolutePath(),
                    FileUtils.getProcessName());
        } catch (ClassNotFoundException e) {
            // no ndk
        } catch (Throwable e) {
            ignore(e);
        }
    }

    /**
     * Uses the host label as the process name; for the org.zalronor.crash process nothing is
     * installed.
     */
    public static void init(CrashHost host) {
        String processName = host.getLabel();
        // The org.zalronor.crash process never installs this handler.
        if (isHeraProcess(processName)) {
            return; // hera process is not installed
        }
        install(host);
    }

    /**
     * The parcel is recycled in the finally block even when writing the intent throws.
     */
    static void putUploadBean(Intent intent, LibraryKind kind, CrashBundle bundle,
                              CrashHost host) {
        intent.putExtra("upload_bean", buildUploadParams(kind, bundle, host));
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.dataSize();
        } finally {
            parcel.recycle();
        }
    }

    /**
     * token carries the version code as a decimal string, and extra carries the library directory
     * for the app package and the given kind.
     */
    static app.crash.bean.UploadParams buildUploadParams(LibraryKind kind, CrashBundle bundle,
                                                   CrashHost host) {
        app.crash.bean.UploadParams bean = new app.crash.bean.UploadParams();
        bean.appId = host.getAppId();
        bean.version = host.getVersionName();
        bean.extra = FileUtils.getLibDir(host.getAppPackageName(), kind);
        bean.host = host.getUploadUrl();
        bean.token = String.valueOf(host.getVersionCode());
        bean.label = CrashConfig.getLabelOf(host);
        bean.channel = CrashConfig.getChannelIdOf(host);
        bean.bundle = bundle;
        return bean;
    }

    /**
     * A null name falls back to the current process name; any other name is compared exactly.
     */
    public static boolean isHeraProcess(@Nullable String processName) {
        if (processName == null) {
            processName = FileUtils.getProcessName();
        }
        return !TextUtils.isEmpty(processName) && "org.zalronor.crash".equals(processName);
    }

    /**
     * 接住已经安装的系统Handler
     */
    public static void chainExistingHandler() {
        // Wraps whatever default handler is installed at call time; with none installed it only
        // logs.
        Thread.UncaughtExceptionHandler origHandler = Thread.getDefaultUncaughtExceptionHandler();
        if (origHandler == null) {
            Log.w("hera.process", "cannot find other crash handler");
            return;
        }
        CrashHandler instance = CrashHandler.instance;
        if (instance == null || instance.host == null) {
            Log.w("hera.process", "HeraCrash has not init");
            // Outside the org.zalronor.crash process, calling this before init is an error.
            if (!isHeraProcess(null)) {
                throw new AssertionError("HeraCrash has not init");
            }
            return;
        }
        CrashHost host = instance.host;
        String name = origHandler.getClass().getName();
        if (name.contains("com.tencent.bugly.crashreport.crash.")) {
            Log.w("hera.process", "bugly crash handler found: " + name);
        } else {
            Log.w("hera.process", "unknown crash handler found: " + name);
        }
        Thread.setDefaultUncaughtExceptionHandler(PrefsUtils.wrap(origHandler, host));
    }

    /**
     * A call from a thread other than main returns before installed is set, so a later main-thread
     * call can still install. After the first install, every further call is a no-op.
     */
    public static void install(CrashHost host) {
        // 放在主线程里面捕获崩溃
        Looper looper = Looper.getMainLooper();
        Thread mainThread = looper.getThread();
        boolean isMain = mainThread == Thread.currentThread();
        if (!isMain) {
            return;
        }
        if (installed) {
            return;
        }
        installed = true;
        instance = new CrashHandler(host.getApplication(), host);
        instance.setupHandlers();
    }

    private void handleThrowable(final Throwable e) {
        // Native crash types, matched by class-name prefix, are reported at once on the calling
        // thread with the current thread as NATIVE. This happens whether or not reporting is
        // enabled.
        if (e.getClass().getName().startsWith("org.zalronor.crash.ndk.HeraCrashNDK$")) {
            // native crash
            CrashBundle bundle = buildCrashReport(Thread.currentThread(), e);
            postReport(bundle, LibraryKind.NATIVE);
        } else if (ConfigHelper.isEnabled(context)) {
            // 防止阻塞主线程,导致ANR
            Task.callInBackground(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    CrashBundle bundle = buildCrashReport(null, e);
                    postReport(bundle, LibraryKind.SILENT);
                    watchdog.scheduleNextCheck(20000);
                    return null;
                }
            });
        }
    }

    private void postReport(CrashBundle bundle, LibraryKind kind) {
        // Uses the background service unless force mode is on; SILENT reports always use the
        // service. markUploadTime runs only when the start call returns without throwing.
        if (!host.isForceEnabled() || kind == LibraryKind.SILENT) {
            // start in background
            Intent intent = new Intent(context, CrashRecoveryService.class);

            putUploadBean(intent, kind, bundle, host);

            try {
                context.startService(intent);
                watchdog.markUploadTime();
            } catch (Throwable e) {
            }
        } else {
            Intent intent = new Intent(context, CrashUploadActivity.class);

            // NEW_TASK is needed because the context here comes from host.getApplication() rather
            // than an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            putUploadBean(intent, kind, bundle, host);

            try {
                context.startActivity(intent);
                watchdog.markUploadTime();
            } catch (Throwable e) {
            }
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e("hera.process", "CRASH LOG START...");
        if (thread != null) {
            Log.e("hera.process", "{STACK_TRACE=" + thread.getId(), ex);
        } else {
            Log.e("hera.process", "{STACK_TRACE=", ex);
        }
        // Defaults to EXIT, so if handleCrash throws, the process is still killed after the error
        // event is sent.
        Result r = Result.EXIT;
        try {
            r = handleCrash(thread, ex);
        } catch (Throwable t) {
            if (host.isUploadAllowed()) {
                try {
                    Bundle p = new Bundle();
                    p.putString("name_s", "error");
                    p.putString("process_s", FileUtils.getProcessName());
                    p.putString("type_s", t.getClass().getName());
                    Deserializer.sendReport(67247477, p);
                } catch (Throwable ignore) {
                }
            }
        }
        Log.e("hera.process", "CRASH LOG END...");
        // SKIP falls through with no kill. CONTINUE waits 3000 ms, which leaves time for the
        // service or activity started by postReport, before killing the process.
        switch (r) {
            case EXIT:
                Process.killProcess(Process.myPid());
                break;
            case CONTINUE:
                try {
                    Thread.sleep(3000);
                } catch (Throwable ignore) {
                    // no-op
                }
                Process.killProcess(Process.myPid());
                break;
        }
    }

    @VisibleForTesting
    CrashBundle buildCrashReport(Thread thread, Throwable ex) {
        CrashBundle crashBundle = ReportUtils.createCrashBundle(context, ex);
        for (org.zalronor.crash.CrashHandler handler : handlers) {
            try {
                handler.onCrash(crashBundle, thread, ex);
            } catch (Throwable ignore) {
            }
        }
        return crashBundle;
    }

    /**
     * handle crash in try-catch, throw from here means handler fail
     */
    @VisibleForTesting
    Result handleCrash(Thread thread, Throwable ex) {
        long cur = System.currentTimeMillis();
        // The previous crash time is read before it is overwritten. With no earlier record pre is
        // 0, so the interval is huge and the crash is not frequent. With cur 100000 and pre 95000
        // the interval is 5000, which is within 10000, so the crash is frequent.
        long pre = ConfigHelper.getLong(context, "l_crash_time", 0);
        ConfigHelper.setLastCrashTime(context, cur);
        long interval = cur - pre;
        // 10s acceptable
        boolean isFrequent = interval <= 10000;

        // Frequency is recorded before the collectors run, so crashes they later skip are still
        // counted.
        recordFrequency(interval, isFrequent);

        Result r = runHandlers(thread, ex);
        if (r == Result.SKIP) {
            return Result.SKIP;
        }

        crashCount++;

        // A null throwable or a frequent crash gets no report. The first such crash exits at once.
        // Later ones go to the previous default handler, unless that handler is another
        // CrashHandler, and return SKIP so the process is not killed here.
        if (ex == null || isFrequent) {
            // 没有异常或距上次崩溃不足10s: 第一次直接退出, 之后交给原来的Handler处理
            if (crashCount == 1) {
                return Result.EXIT;
            }
            if (defaultHandler != null && !(defaultHandler instanceof CrashHandler)) {
                defaultHandler.uncaughtException(thread, ex);
            }
            return Result.SKIP;
        }

        CrashBundle bundle = buildCrashReport(thread, ex);

        postReport(bundle, LibraryKind.NORMAL);

        // dump log to files
        saveReport(bundle);

        // flush collected data
        flushHandlers();

        return Result.CONTINUE;
    }

    @VisibleForTesting
    void recordFrequency(long interval, boolean isFrequent) {
        String processName = FileUtils.getProcessName();
        String key = "crash_frequent_count_" + processName;
        int fc = ConfigHelper.getInt(context, key, 0);
        if (isFrequent) {
            fc++;
        } else {
            fc = 0;
        }
        ConfigHelper.putInt(context, key, fc);
        // limit counts
        if (fc <= 10) {
            try {
                Bundle p = new Bundle();
                p.putString("process_s", processName);
                p.putLong("interval_l", interval);
                Deserializer.sendReport(67301749, p);
            } catch (Throwable ignore) {
            }
        }
    }

    private static void ignore(Throwable t) {
        // no-op
    }

}
