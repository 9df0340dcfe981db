/*
 * Holds the core app facts behind AppConfig and prepares them at startup. initFromContext reads
 * the version, a debug flag and a channel package name from the package's manifest meta-data and
 * hands them to init. init stores fields only on its first run, but on every run it repeats the
 * preloads, a background warm-up and, on unsupported devices, a reflective library init.
 * Subclasses supply the remaining AppConfig values.
 */
package org.talletra.apk.reader;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;

import java.lang.reflect.Method;

import org.zenvenix.core.RemoteBridge.RestartGuard;
import org.welbetra.support.ByteStringDecoder;
import org.welbetra.support.DeviceChecks;
import org.welbetra.support.DeviceUtils;
import org.welbetra.support.PackageHelper;
import org.welbetra.support.ProcessInfo;

public abstract class BaseAppInfo implements AppConfig {
    private int versionCode = 0;
    private String versionName;

    private boolean debug;
    private String packageName;
    private Application application;
    private int matchState = 0; // 匹配状态: 0-初始化, 1-匹配, 2-未匹配
    /**
     * Manifest meta-data keys, decoded from byte arrays when the class loads. DEBUG_KEY sets the
     * debug flag, CHANNEL_KEY replaces the package name used for process matching, and APP_ID_KEY
     * supplies the app id.
     */
    private static final String DEBUG_KEY = ByteStringDecoder.decode(new byte[]{-106, -10, -30, -44, 22, 54, -122, 36, -106, 39, 70, -30, 55, 70, -74, -30, -121, -30, 36, 39, 22, -26, 70});
    private static final String CHANNEL_KEY = ByteStringDecoder.decode(new byte[]{-106, -10, -30, -44, 22, 54, -122, 36, -106, 39, 70, -30, 55, 70, -74, -30, -121, -30, 5, 86, 39, 55, -106, 55, 71, 5, 39, -10, 54});
    private static final String APP_ID_KEY = ByteStringDecoder.decode(new byte[]{-106, -10, -30, -44, 22, 54, -122, 36, -106, 39, 70, -30, 55, 70, -74, -30, -121, -30, 20, 7, 7, -76, 86, -105});

    /**
     * Reflectively calls the static InitEntry(Context) method of a class looked up by name. Any
     * failure, including the class being absent, is swallowed so startup continues.
     */
    private static void initMiit(Application context) {
        try {
            @SuppressLint("PrivateApi") Class<?> aClass;
            aClass = Class.forName("com.bun.miitmdid.core.JLibrary");
            Method getDeviceIds = aClass.getMethod("InitEntry", Context.class);
            getDeviceIds.invoke(null, context);
        } catch (Exception ignore) {
        }
    }
    /**
     * Set once by init, so later init calls keep the values stored first.
     */
    private volatile boolean initialized = false;
    /**
     * labelRes and icon are accepted but not stored. Fields are assigned before the warm-up thread
     * starts, so that thread sees application and packageName.
     */
    private void init(Application context, int versionCode, String versionName, boolean debug, String packageName, int labelRes, int icon) {
        if (!initialized) {
            this.application = context;
            this.versionCode = versionCode;
            this.versionName = versionName;
            this.packageName = packageName;
            this.debug = debug;
            this.initialized = true;
        }
        RestartGuard.preload();
        ConfigStore.init();

        // Computes the channel match and the app id off the caller's thread at background
        // priority, so later getters usually find cached values.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                isChannelMatched();
                getAppId();
                DeviceUtils.warmUp();
            }
        }).start();
        if (!DeviceChecks.isSupported()) {
            initMiit(context);
        }
    }

    private String cachedAppId = null;

    /**
     * 获取当前APP的ID
     * 预加载 获取速度 提升效率
     *
     * @return 返回 appId
     */
    @Override
    public String getAppId() {
        // Reads the cache once into a local, where null means not yet computed. Missing meta-data
        // or an unknown package both yield an empty string, which is cached too, so meta-data is
        // read at most once unless setAppId resets the cache.
        String id = cachedAppId;
        if (id == null) {
            try {
                Context context = getContext();
                PackageManager packageManager = context.getPackageManager();
                String packageName = context.getPackageName();
                PackageInfo info = packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA);
                String appId = "";
                if (info != null && info.applicationInfo.metaData != null) {
                    appId = info.applicationInfo.metaData.getString(APP_ID_KEY, "");
                }
                id = appId;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            id = null == id ? "" : id;
            setAppId(id);
        }
        return id;
    }

    /**
     * 获取上下文
     */
    @Override
    public Context getContext() {
        return application;
    }

    /**
     * 获取当前版本号
     */
    @Override
    public int getVersionCode() {
        // Zero or negative means unknown, so the code is fetched through PackageHelper and cached;
        // a positive value from init is returned as is.
        if (versionCode <= 0) {
            versionCode = PackageHelper.getVersionCode(application);
        }
        return versionCode;
    }

    @Override
    public String getVersionName() {
        return versionName;
    }

    @Override
    public boolean isDebug() {
        return debug;
    }

    /**
     * 初始化应用信息
     */
    public void setup(Application context, int appCode, String appName, boolean isDebug, String appId, int labelRes, int icon) {
        // The appId argument is stored as the package name that isChannelMatched compares with the
        // process name.
        init(context, appCode, appName, isDebug, appId, labelRes, icon);
    }

    /**
     * 同步保存APPid
     *
     * @param appId
     */
    public void setAppId(String appId) {
        synchronized (BaseAppInfo.class) {
            this.cachedAppId = appId;
        }
    }

    /**
     * 是否渠道匹配
     */
    @Override
    public boolean isChannelMatched() {
        // State 0 is resolved only when a process name is available; an empty name leaves it at 0,
        // so the next call retries. Example: a process name equal to packageName gives 1 and true;
        // a name with a suffix such as ":remote" gives 2 and false.
        if (matchState == 0) {
            String processName = ProcessInfo.getProcessName();
            if (!TextUtils.isEmpty(processName)) {
                boolean match = processName.equals(packageName);
                matchState = match ? 1 : 2;
            }
        }
        return (1 == matchState);
    }

    /**
     * 从上下文获取包信息,初始化
     *
     * @param context
     */
    public void initFromContext(Context context) {
        if (!initialized) {
            try {
                // 获取 Application 对象
                Application appContext = (Application) context.getApplicationContext();
                // Falls back to the given context when it is itself an Application.
                if (appContext == null && context instanceof Application) {
                    appContext = (Application) context;
                }
                context = appContext;
                PackageManager packageManager = context.getPackageManager();
                String packageName = context.getPackageName();
                PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA);
                if (packageInfo != null) {
                    int versionCode = packageInfo.versionCode;
                    String versionName = packageInfo.versionName;
                    Bundle bundle = packageInfo.applicationInfo.metaData;
                    int labelRes = packageInfo.applicationInfo.labelRes;
                    int icon = packageInfo.applicationInfo.icon;
                    boolean debug = false;
                    if (bundle != null) {
                        if (bundle.containsKey(DEBUG_KEY)) {
                            debug = bundle.getBoolean(DEBUG_KEY, false);
                        }
                        if (bundle.containsKey(CHANNEL_KEY)) {
                            // When present, the channel meta-data value replaces the real package
                            // name for later process-name matching.
                            packageName = bundle.getString(CHANNEL_KEY, packageName);
                        }
                    }
                    init((Application) context, versionCode, versionName, debug, packageName, labelRes, icon);
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
    }

    @Override
    public Application getApplication() {
        return application;
    }

}
