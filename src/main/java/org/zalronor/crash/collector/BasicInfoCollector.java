/*
 * Fills crash storage with string key/value pairs that describe the app, device, process, install,
 * signing certificates and timing, together with the full stack trace. It also logs one trace line
 * that joins process, channel, version name, version code and signature hex. The Context and
 * InfoProvider given at construction supply package and app-specific values; ConfigHelper and
 * static fields of app.crash2.CrashHandler supply install and upgrade data. Each helper group
 * catches its own failures, so a failure in one group does not stop the other fields from being
 * written.
 */
package org.zalronor.crash.collector;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URLEncoder;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.TimeZone;

import app.crash2.ConfigHelper;
import app.crash2.CrashHandler;
import app.fileutil.core.FileUtils;
import org.zalronor.crash.CrashConfig;
import org.zalronor.crash.CrashCore;

public class BasicInfoCollector extends org.zalronor.crash.CrashHandler {
    private Context context;
    private InfoProvider provider;

    public BasicInfoCollector(Context context, InfoProvider provider) {
        this.context = context;
        this.provider = provider;
    }

    /**
     * If any read here throws, the keys after it in this group are not written, but the crash
     * handling goes on.
     */
    private void addBuildInfo(CrashCore core) {
        try {
            CrashCore.CrashStorage storage = core.getStorage();
            storage.writeString("ro.build.version.sdk", String.valueOf(Build.VERSION.SDK_INT));
            storage.writeString("ro.product.model", Build.MODEL);
            storage.writeString("ro.product.manufacturer", String.valueOf(Build.MANUFACTURER));
            storage.writeString("abi", Build.CPU_ABI);
        } catch (Throwable e) {
        }
    }

    /**
     * Each package lookup has its own try, so a missing WebView or Play services package skips
     * only its own key; values take the form "versionName;versionCode", for example "1.2;34".
     */
    private void addPackageVersions(CrashCore.CrashStorage storage) {
        try {
            PackageManager pm = context.getPackageManager();
            try {
                PackageInfo info = pm.getPackageInfo("com.google.android.webview", 0);
                String version = info.versionName + ";" + info.versionCode;
                storage.writeString("web_version", version);
            } catch (Throwable e) {
            }
            try {
                PackageInfo info = pm.getPackageInfo("com.google.android.gms", 0);
                String version = info.versionName + ";" + info.versionCode;
                storage.writeString("gms_version", version);
            } catch (Throwable e) {
            }
        } catch (Throwable e) {
        }
    }

    private void addTimeInfo(CrashCore core) {
        try {
            CrashCore.CrashStorage storage = core.getStorage();
            String timestamp = provider.getOccurTime();
            storage.writeString("occur_time", timestamp);
            storage.writeString("timestamp_hera_install", String.valueOf(CrashHandler.startTimeSec));
            storage.writeString("timestamp_hera_install_uptime", String.valueOf(CrashHandler.uptimeSec));
            storage.writeString("is_upgraded", CrashHandler.recoveryEnabled ? "1" : "0");
            // The upgrade time is integer-divided by 1000, so any remainder is truncated.
            storage.writeString("recent_upgraded_time", String.valueOf(ConfigHelper.getUpgradeTime(context) / 1000L));

            // -2 when the occur time is not a number, -1 when either timestamp is unset
            long duration = -2L;
            try {
                long sec = Long.parseLong(timestamp);
                // For example, an occur time of "1000" with startTimeSec 400 gives 600; a
                // startTimeSec of 0 gives -1; an occur time of "abc" keeps -2.
                duration = (sec > 1 && CrashHandler.startTimeSec > 1) ? (sec - CrashHandler.startTimeSec) : -1L;
            } catch (NumberFormatException ex) {
            }
            storage.writeString("timestamp_hera_duration", String.valueOf(duration));
        } catch (Throwable e) {
        }
    }

    /**
     * Joins each certificate's issuer DN and follows each one with "|", e.g. "CN=A|CN=B|"; trim
     * removes only whitespace, so the final pipe stays; any failure, including a null array,
     * returns null.
     */
    private String getCertIssuers(Signature[] signatures) {
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            StringBuilder sb = new StringBuilder();
            for (Signature signature : signatures) {
                InputStream input = new ByteArrayInputStream(signature.toByteArray());
                X509Certificate cert = (X509Certificate) cf.generateCertificate(input);
                String dn = cert.getIssuerDN().toString();
                sb.append(dn).append("|");
            }
            return sb.toString().trim();
        } catch (Throwable e) {
            return null;
        }
    }

    @Override
    public void onCrash(CrashCore core, Thread t, Throwable e) {
        CrashCore.CrashStorage storage = core.getStorage();
        // Built up alongside the storage writes and only logged at the very end, once channel,
        // version and signature have been appended.
        StringBuilder traceId = new StringBuilder(400);
        String packageName = context.getPackageName();
        storage.writeString("pkg", packageName);
        storage.writeString("client", CrashConfig.getClientInfo(provider));
        storage.writeString("data_dir", context.getApplicationInfo().dataDir);
        storage.writeString("time_zone", TimeZone.getDefault().getDisplayName());
        String process = FileUtils.getProcessName();
        storage.writeString("process", process);
        storage.writeString("cgv", "4.6.8");
        storage.writeString("lv", ConfigHelper.getString(context, "l_a_v") + ":" + ConfigHelper.getInt(context, "l_a_v_c", -1));

        process = FileUtils.getProcessName();
        storage.writeString("process", process);
        traceId.append("process=" + FileUtils.getProcessName());

        String installCount = String.valueOf(ConfigHelper.getInstallCount(context));
        storage.writeString("igc", installCount);
        try {
            storage.writeString("android_id", FileUtils.androidId(context));
        } catch (Throwable tx) {
        }
        // printStackTrace already prints "Caused by" sections, and the loop then also prints each
        // cause as a separate full trace after the top-level output.
        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            Throwable cause = e.getCause();
            while (cause != null) {
                cause.printStackTrace(pw);
                cause = cause.getCause();
            }
            String stack = sw.toString();
            pw.close();
            storage.writeString("STACK_TRACE", stack);
        } catch (Throwable e2) {
            // If building the trace fails, the failure's own trace is stored under the same key,
            // prefixed with "failed: ".
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e2.printStackTrace(pw);
            storage.writeString("STACK_TRACE", "failed: " + sw.toString());
            pw.close();
        }
        String alwaysFinish = String.valueOf(FileUtils.isAlwaysFinishActivity(context));
        storage.writeString("AlwaysFinishActivity", alwaysFinish);

        String channelId = CrashConfig.getChannelIdOf(provider);
        // The channel key is written only when it is non-empty, but the trace line always includes
        // it, so it can read ";channelId=null".
        if (!TextUtils.isEmpty(channelId)) {
            storage.writeString("channel", channelId);
        }
        String vName = provider.getVersionName();
        storage.writeString("vName", vName);
        traceId.append(";channelId=" + channelId);
        traceId.append(";vn=" + provider.getVersionName());

        try {
            PackageManager manager = context.getPackageManager();
            // GET_SIGNATURES fills pi.signatures, which both the digest and the certificate
            // issuers below depend on.
            PackageInfo pi = manager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            storage.writeString("source", manager.getInstallerPackageName(packageName));

            if (pi != null) {
                storage.writeString("vCode", String.valueOf(pi.versionCode));
                traceId.append(";vc=" + pi.versionCode);
                // FLAG_SYSTEM is bit 0 (value 1), so comparing the masked value with 1 is the same
                // as testing that the bit is set.
                boolean isSystemApp = (pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1;
                storage.writeString("system", String.valueOf(isSystemApp));

                try {
                    String signature = FileUtils.bytesToHex(FileUtils.getSignatureDigest(pi.signatures));
                    storage.writeString("sig", signature);
                    traceId.append(";sigHashMd5=" + signature);
                } catch (Throwable ex) {
                }
                try {
                    String issuers = getCertIssuers(pi.signatures);
                    // String.valueOf turns a null issuer list into the text "null" before
                    // URL-encoding, so the key is still written.
                    storage.writeString("cert", URLEncoder.encode(String.valueOf(issuers), "UTF-8"));
                } catch (Throwable ex) {
                }
                // "apk" holds "NA" when there is no source path, "RD" when the path is not a
                // readable file, and the file's MD5 otherwise.
                if (TextUtils.isEmpty(pi.applicationInfo.publicSourceDir)) {
                    storage.writeString("apk", "NA");
                } else {
                    File apk = new File(pi.applicationInfo.publicSourceDir);
                    if (apk.isFile() && apk.canRead()) {
                        storage.writeString("apk", String.valueOf(FileUtils.fileMd5(apk)));
                    } else {
                        storage.writeString("apk", "RD");
                    }
                }
            }
        } catch (Throwable ex) {
        }

        // These groups run after the main fields and write into the same storage; each one
        // swallows its own errors.
        addBuildInfo(core);
        addPackageVersions(core.getStorage());
        addTimeInfo(core);
        Log.e("BasicInfoCollector", traceId.toString());
    }

    /**
     * Supplies the app-specific values read during collection; getOccurTime must return a decimal
     * integer string for timestamp_hera_duration to be computed rather than left at -2.
     */
    public interface InfoProvider {
        String getChannelId();

        String getVersionName();

        String getOccurTime();

        String getAppId();
    }
}
