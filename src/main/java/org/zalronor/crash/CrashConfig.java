/*
 * Supplies app identity, version data and crash handlers to the CrashCapture base. The constructor
 * stores the given values and builds a base list of three handlers, plus a fixed list of seven
 * collector types. Each getCollectors call copies the base list, appends a BasicInfoCollector
 * bound to this config, and then creates one new handler per listed type. A type whose handler
 * throws while being created is left out, and the rest are still returned.
 */
package org.zalronor.crash;

import android.app.Application;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.crash.CrashCapture;
import app.crash.CrashHost;
import app.fileutil.core.FileUtils;

import org.welbetra.support.ProcessInfo;
import org.zalronor.crash.collector.ActivityLifecycleTracker;
import org.zalronor.crash.collector.AnrCollector;
import org.zalronor.crash.collector.BasicInfoCollector;
import org.zalronor.crash.collector.BuildPropCollector;
import org.zalronor.crash.collector.ConfigCollector;
import org.zalronor.crash.collector.DiskCollector;
import org.zalronor.crash.collector.DisplayCollector;
import org.zalronor.crash.collector.ExceptionHandlerProxy;
import org.zalronor.crash.collector.XlogCollector;
import org.zalronor.crash.collector.MemoryCollector;
import org.zalronor.crash.collector.LogcatCollector;
import org.zalronor.crash.collector.ProcessCollector;

/**
 * CrashCapture with a default set of collectors
 *
 */
@Deprecated
public abstract class CrashConfig extends CrashCapture {

    /**
     * Holds the reportKey argument, not the package name; getAppPackageName asks the Application
     * for the package instead.
     */
    public final String appId;
    public final String versionName;
    public final boolean debug;
    /**
     * Public and writable after construction; isForceEnabled returns its current value.
     */
    public boolean forceEnabled = false;

    /**
     * A value of -1 means unknown and is resolved lazily in getVersionCode.
     */
    private int versionCode;

    private Application application;

    /**
     * Base handlers shared by every getCollectors call; addCollector appends here, and
     * getCollectors only ever copies the list.
     */
    private List<CrashHandler> collectors;

    private ExceptionHandlerProxy defaultCollector;

    /**
     * Built by Arrays.asList, so the list has a fixed size: add or remove throws, though set
     * works. MEMORY and SCREENSHOT are not in it.
     */
    private List<CollectorType> collectorTypes;
    protected CrashConfig(Application application, String reportKey, String versionName, int versionCode, boolean debug) {
        application.getPackageName();
        this.appId = reportKey;
        this.versionName = versionName;
        this.debug = debug;
        this.versionCode = versionCode;
        init();
        this.application = application;
        // Added first, so it always heads the list that getCollectors returns.
        defaultCollector = new ExceptionHandlerProxy();
        collectors = new ArrayList<>();
        collectors.add(defaultCollector);
        collectors.add(new ProcessCollector(application));
        collectors.add(new ActivityLifecycleTracker(application));
        collectorTypes = Arrays.asList(
                CollectorType.LOGCAT,
                CollectorType.BUILD_PROP,
                CollectorType.CONFIGURATION,
                CollectorType.DISPLAY,
                CollectorType.DISK,
                CollectorType.ANR,
                CollectorType.XLOG
        );
    }

    /**
     * Returns a new instance on each call. SCREENSHOT throws, and getCollectors catches that and
     * skips the type. The default branch returns null only for a type without a case, and all nine
     * current constants have one.
     */
    private CrashHandler createCollector(CollectorType type) {
        switch (type) {
            case LOGCAT: return new LogcatCollector();
            case BUILD_PROP: return new BuildPropCollector();
            case CONFIGURATION: return new ConfigCollector(application);
            case DISPLAY: return new DisplayCollector(application);
            case MEMORY: return new MemoryCollector();
            case SCREENSHOT: throw new IllegalArgumentException("Not Implement");
            case DISK: return new DiskCollector();
            case ANR: return new AnrCollector(application);
            case XLOG: return new XlogCollector(application);
            default: return null;
        }
    }

    /**
     * @return null if the call throws
     */
    @Nullable
    public static String getLabelOf(CrashHost captureBase) {
        // The catch takes any Throwable, Errors included, so a failing getLabel cannot escape from
        // here.
        try {
            return captureBase.getLabel();
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @return null if the call throws
     */
    @Nullable
    public static String getChannelIdOf(BasicInfoCollector.InfoProvider captureBase) {
        try {
            return captureBase.getChannelId();
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /** "appId;versionName" of the reporting app. */
    public static String getClientInfo(BasicInfoCollector.InfoProvider provider) {
        // Appends with plain string concatenation: appId "abc" and versionName "1.2" give
        // "abc;1.2", and a null part shows up as "null".
        return provider.getAppId() + ";" + provider.getVersionName();
    }

    @Override
    public String getAppPackageName() {
        return getApplication().getPackageName();
    }

    @Override
    public Application getApplication() {
        return application;
    }

    @Override
    public int getVersionCode() {
        // If the constructor got -1, FileUtils is asked once per call until it yields a value.
        // Should FileUtils also give -1, 0 is returned and -1 is kept, so the next call tries
        // again.
        if (versionCode == -1) {
            versionCode = FileUtils.getAppVersionCode(application);
        }
        return versionCode == -1 ? 0 : versionCode;
    }

    @Override
    public String getOccurTime() {
        // Whole seconds since the epoch: 1234567 ms becomes "1234".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    @Override
    public String getLabel() {
        return ProcessInfo.getProcessName();
    }

    @Override
    public final String getVersionName() {
        return versionName;
    }

    /**
     * Handlers added here show up in later getCollectors results after the three base handlers and
     * before BasicInfoCollector.
     */
    public final void addCollector(CrashHandler collector) {
        collectors.add(collector);
    }

    @Override
    public boolean isForceEnabled() {
        return forceEnabled;
    }

    @Override
    public boolean isDebug() {
        return debug;
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public List<CrashHandler> getCollectors() {
        // Order of the result: base handlers, then BasicInfoCollector, then LOGCAT through XLOG as
        // listed in collectorTypes; the returned list is unmodifiable.
        ArrayList<CrashHandler> list = new ArrayList<>(collectors);
        list.add(new BasicInfoCollector(application, this));
        for (CollectorType type : collectorTypes) {
            // Any Throwable thrown while creating a collector is dropped silently, so that type is
            // absent from the result.
            try {
                list.add(createCollector(type));
            } catch (Throwable e) {
            }
        }
        return Collections.unmodifiableList(list);
    }


    private void init() {
    }

    @Override
    public String toString() {
        return "";
    }

    @Override
    public boolean isUploadAllowed() {
        return true;
    }

    /**
     * Selects which collector createCollector builds; SCREENSHOT has no handler and always throws.
     */
    public enum CollectorType {
        LOGCAT, BUILD_PROP, CONFIGURATION, DISPLAY, MEMORY, SCREENSHOT, DISK, ANR, XLOG
    }
}
