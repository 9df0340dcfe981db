/*
 * Static helpers that read Android device state and turn it into simple values: root signs, VPN
 * and mock-location status, storage sizes, screen layout, battery, settings flags and a
 * reverse-geocoded place string. There is no instance state; the only mutable shared state is the
 * lazily filled home-launcher set and one seeded Random used by randomDelay. Cache-expiry and
 * offline checks read remote-config values only once ServiceManager holds a config, and fall back
 * to fixed answers before that. isRooted combines three independent checks and, when config is
 * enabled, reports each outcome through EventReporter.
 */
package device.probe;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.nfc.NfcManager;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

import callback.CallbackResult;
import device.probe.PackageNames;
import org.remoteconfig.CacheConfigs;
import org.remoteconfig.ConfigInitializer;
import org.remoteconfig.ResourceIds;
import org.servicekit.core.system.DeviceIdHolder;
import org.servicekit.core.system.MemoryInfo;
import org.welbetra.support.PermissionUtils;
import org.zenvenix.core.support.IoUtils;

public class DeviceProbe {
    /**
     * Filled once by isHomePackage and then never cleared or refreshed, so launchers installed
     * later are not seen.
     */
    private static final HashSet<String> homePackages = new HashSet<>();
    /**
     * Seeded from the wall clock at class load and shared by every randomDelay call.
     */
    private static Random random = new Random(System.currentTimeMillis());
    /**
     * These SDK flags are computed once when the class loads; the branches below test them instead
     * of reading Build.VERSION each time.
     */
    public static final boolean isSdk20 = android.os.Build.VERSION.SDK_INT >= 20;
    public static final boolean isSdk19 = android.os.Build.VERSION.SDK_INT >= 19;
    public static final boolean isSdk21 = android.os.Build.VERSION.SDK_INT >= 21;
    public static final boolean isSdk22 = android.os.Build.VERSION.SDK_INT >= 22;
    public static final boolean isSdk18 = android.os.Build.VERSION.SDK_INT >= 18;
    public static final boolean isSdk17 = android.os.Build.VERSION.SDK_INT >= 17;
    public static final boolean isSdk16 = android.os.Build.VERSION.SDK_INT >= 16;
    public static final boolean isSdk23 =  android.os.Build.VERSION.SDK_INT >= 23;
    public static final boolean isSdk24 =  android.os.Build.VERSION.SDK_INT >= 24;

    /**
     * Copies the list into an array and delegates to convertIds. A null list gives null, and an
     * empty list gives an empty array.
     */
    public static int[] listIds(CallbackResult.Response.ProbeResult probeResult, List<String> list) {
        if (list == null) return null;
        String[] strings = new String[list.size()];
        list.toArray(strings);
        return convertIds(probeResult, strings);
    }

    /**
     * True only for PERMISSION_GRANTED; any other value from the helper counts as not granted.
     */
    public static boolean hasPermission(Context context, String permission) {
        return PermissionUtils.checkPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    @SuppressLint("WrongConstant")
    public static boolean isSameDay(Calendar c1, Calendar c2, long t1, long t2) {
        c1.setTimeInMillis(t1);
        c2.setTimeInMillis(t2);
        return (c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR))
                && (c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH))
                && (c1.get(Calendar.DAY_OF_MONTH) == c2.get(Calendar.DAY_OF_MONTH));
    }

   /**
    * The output has one entry per input name, in the same order. Names that are null or fail to
    * resolve become 0 through parseId, so 0 cannot be told apart from a real id of 0.
    */
   public static int[] convertIds(CallbackResult.Response.ProbeResult probeResult, String[] categories) {
        if (categories == null) return null;
        int length = categories.length;
        int[] ids = new int[length];
        for (int i = 0; i < length; i++) {
            int id = parseId(probeResult, categories[i]);
            ids[i] = id;
        }
        return ids;
    }

    /**
     * Returns the value of the first "Hardware" line, or an empty string when there is no such
     * line or reading fails.
     */
    public static String readHardware() {
        String result = "";
        BufferedReader reader = null;
        try {
            FileReader fr = new FileReader("/proc/cpuinfo");
            reader = new BufferedReader(fr);
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("Hardware")) {
                    // Splits at the first run of whitespace only. For "Hardware\t: XYZ", pair[1]
                    // is ": XYZ"; the lines below trim it, drop the leading colon and trim again,
                    // which yields "XYZ".
                    String[] pair = line.split("\\s+", 2);
                    if (pair.length >= 2) {
                        result = pair[1];
                        if (!TextUtils.isEmpty(result) && result.length() > 1) {
                            result = result.trim();
                            result = result.substring(1, result.length());
                            result = result.trim();
                        }
                    }
                    // Stops at the first matching line, even when it had no value after the key.
                    break;
                }
            }
        } catch (Exception ex) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
        return result;
    }

    /**
     * vpn connect status
     * @param ctx : AndroidContext
     * @param name  NetworkInterface name(transport="tun") Lolipop needn't
     * @return hasVpn
     */
    public static boolean isVpnActive(Context ctx, String name) {
        // The branches are exclusive. On API 21+ without the network-state permission, control
        // falls through to the name or interface checks.
        boolean ret = false;
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        boolean hasPermission = hasPermission(ctx, Manifest.permission.ACCESS_NETWORK_STATE);
        if (isSdk23 && hasPermission) {
            // Only the active network is inspected. A null active network or null capabilities
            // gives false without trying the fallbacks.
            Network network = cm.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities caps = cm.getNetworkCapabilities(network);
                if (caps != null) {
                    ret = caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
                }
            }
        } else if (isSdk21 && hasPermission){
            // API 21–22 path: walks all networks and stops at the first connected one that has VPN
            // transport; disconnected networks are skipped.
            Network[] networks =  cm.getAllNetworks();
            if (networks != null) {
                try {
                    int count = networks.length;
                    for(int i = 0; i < count; i++){
                        Network ne = networks[i];
                        NetworkInfo networkInfo = cm.getNetworkInfo(ne);
                        if (networkInfo != null && networkInfo.isConnected()) {
                            NetworkCapabilities caps = cm.getNetworkCapabilities(ne);
                            if (caps != null) {
                                ret = caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
                                if (ret) {
                                    break;
                                }
                            }
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        }else if (!TextUtils.isEmpty(name)) {
            // Only the prefix of the caller-given interface name is checked, e.g. "tun0" gives
            // true and "wlan0" gives false.
            ret |= name.startsWith("tun");
        } else {
            try {
                Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
                while (interfaces.hasMoreElements()) {
                    NetworkInterface networkInterface = interfaces.nextElement();
                    if (networkInterface.isUp()) {
                        String interfaceName = networkInterface.getName();
                        ret |= interfaceName.startsWith("tun");
                        // only the first interface that is up is checked
                        break;
                    }
                }
            } catch (Exception ignored) {
            }
        }
        return ret;
    }

    /**
     * Plain mutable holder for a start and end time. Nothing checks that start is before end.
     */
    public static class Interval {
        private long end;
        private long start;
        public Interval(){}
        public Interval(long startTime, long endTime) {
            start = startTime;
            end = endTime;
        }
        public long getEnd() {
            return end;
        }
        public long getStart() {
            return start;
        }
        public void setStart(long value) {
            start = value;
        }
        public void setEnd(long value) {
            end = value;
        }
    }

    /**
     * Both arguments are in milliseconds. A time in the future, for example after the clock was
     * set back, also counts as expired. Example: expire 60000 and time 90000 ms ago gives true;
     * 30000 ms ago gives false.
     */
    public static boolean isTimeExpired(final long expire, final long time) {
        long now = System.currentTimeMillis();
        return now < time || (now - time) > expire;
    }

    /**
     * 是否启用未知源
     */
    @SuppressWarnings("deprecation")
    public static boolean isUnknownSourcesEnabled(Context ctx) {
        // The value defaults to 0 when the setting is absent, so a missing setting reads as
        // disabled.
        int value = Settings.Secure.getInt(ctx.getContentResolver(),
                Settings.Secure.INSTALL_NON_MARKET_APPS, 0);
        return value != 0;
    }

    public static long currentTimeSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Builds "Country:Admin:SubAdmin:Locality:SubLocality" from the first geocoder result and
     * skips empty parts. Example: country "X", admin area "Y", locality "Z" gives "X:Y:Z". Returns
     * null when INTERNET is not granted, there is no result, or geocoding throws.
     */
    public static String reverseGeocode(Context ctx, double latitude, double longitude) {
        if (!hasPermission(ctx, Manifest.permission.INTERNET)) {
            return null;
        }
        try {
            Geocoder geocoder = new Geocoder(ctx);
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                StringBuilder b = new StringBuilder(128);
                // The country is appended without an emptiness check, unlike the parts after it,
                // so it always leads the string.
                b.append(address.getCountryName());

                String adminArea = address.getAdminArea();
                if (!TextUtils.isEmpty(adminArea)) {
                    b.append(":").append(adminArea);
                }

                String subAdmin = address.getSubAdminArea();
                if (!TextUtils.isEmpty(subAdmin)) {
                    b.append(":").append(subAdmin);
                }

                String locality = address.getLocality();
                if (!TextUtils.isEmpty(locality)) {
                    b.append(":").append(locality);
                }

                String subLocality = address.getSubLocality();
                if (!TextUtils.isEmpty(subLocality)) {
                    b.append(":").append(subLocality);
                }
                return b.toString();
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Integer division by 1024 twice truncates. Any total below 2×1024×1024 units gives 1 or less
     * and counts as low RAM. Example: 1,900,000 gives 1, so the result is true.
     */
    public static boolean isLowRamDevice() {
        long size = MemoryInfo.getTotalMemory();
        long gb = size / 1024 / 1024;
        return gb <= 1;
    }

    public static String fetchDeviceId(Context context) {
        // The id is read from a static field of DeviceIdHolder after load(), not from the
        // instance, so the result is whatever that shared field holds once loading has run.
        DeviceIdHolder holder = new DeviceIdHolder(context);
        holder.load();
        return DeviceIdHolder.deviceId;
    }

    /**
     * Checks the op for this app's own uid and package. Only MODE_ALLOWED counts; default, ignored
     * or errored modes, exceptions, and API levels below 19 all give false.
     */
    public static boolean hasAppOp(Context ctx, String op) {
        boolean hasPermission = false;
        if (isSdk19) {
            AppOpsManager appOpsManager = (AppOpsManager) ctx.getSystemService(Context.APP_OPS_SERVICE);
            if (appOpsManager == null) {
                return false;
            }
            try {
                int uid = android.os.Process.myUid();
                int mode = appOpsManager.checkOpNoThrow(op, uid, ctx.getPackageName());
                hasPermission =  (mode == AppOpsManager.MODE_ALLOWED);
            } catch (Exception ignored) {
            }
        }
        return hasPermission;
    }

    /**
     * Uses the older Camera API's count of camera ids.
     */
    static public final int cameraCount() {
        return android.hardware.Camera.getNumberOfCameras();
    }

    /**
     * Returns {availableBytes, totalBytes} for the primary storage path. It gives {-1, -1} when no
     * path is found, and null when statting that path fails.
     */
    public static long[] getStorageStats(Context context) {
        String path = StorageUtil.getPrimaryPath(context);
        if (!TextUtils.isEmpty(path)) {
            return getStatsForPath(path);
        }
        return new long[] { -1, -1 };
    }

    @Nullable
    public static long[] getStatsForPath(String path) {
        try {
            StatFs statFs = new StatFs(path);
            long blockSize = 0;
            if (isSdk18) {
                blockSize = statFs.getBlockSizeLong();
            } else {
                blockSize = statFs.getBlockSize();
            }

            long availCnt = 0;
            if (isSdk18) {
                availCnt = statFs.getAvailableBlocksLong();
            } else {
                availCnt = statFs.getAvailableBlocks();
            }


            long blockCnt = 0;
            if (isSdk18) {
                blockCnt = statFs.getBlockCountLong();
            } else {
                blockCnt = statFs.getBlockCount();
            }

            long availableBytes = availCnt * blockSize;
            long totalBytes = blockSize  * blockCnt;
            return new long[] {
                    availableBytes , totalBytes
            };
        } catch (Exception igonred) {
        }
        return null;
    }

    /**
     * Before any config is loaded, offline use is allowed. Afterwards the remote flag decides.
     */
    public static boolean isOfflineAllowed() {
        if (ServiceManager.getInstance().getConfig() == null) {
            return true;
        }
        return CacheConfigs.enableOffline.get();
    }

    /**
     * lastUpdate is in seconds, matching currentTimeSeconds. Categories 20, 21, 25 and 6–9 take
     * archiveTtl; every other category takes defaultTtl. A lastUpdate in the future counts as
     * expired.
     */
    public static boolean isCacheExpired(long lastUpdate, int category) {
        long expired = 0;
        if (ServiceManager.getInstance().getConfig() != null) {
            switch (category) {
                case 20:
                case 21:
                case 25:
                    expired = CacheConfigs.archiveTtl.get();
                    break;
                case 6:
                case 7:
                case 8:
                case 9:
                    expired = CacheConfigs.archiveTtl.get();
                    break;
                default:
                    expired = CacheConfigs.defaultTtl.get();
                    break;
            }
        } else {
            // Without a loaded config, this fixed limit (seven days in seconds, as defaultTtl) is
            // used for every category.
            expired = 604800L;
        }
        final long now = currentTimeSeconds();
        return now < lastUpdate || (now - lastUpdate) > expired;
    }

    /**
     * Any Throwable from resolveId, and a null name, both give 0.
     */
    public static int parseId(CallbackResult.Response.ProbeResult probeResult, String name) {
        int id = 0;
        if (name != null) {
            try {
                id = probeResult.resolveId(name);
            } catch (Throwable ignored) {
            }
        }
        return id;
    }

    /**
     * True as soon as any one of the fixed paths exists; existence is enough, and the file is not
     * run or read.
     */
    private static boolean hasSuBinary() {
        String[] paths = { "/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su",
                "/data/local/bin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su" };
        for (String path : paths) {
            File file = new File(path);
            if (file.exists()) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasNfc(Context ctx) {
        // An adapter that exists counts even when NFC is switched off.
        NfcManager manager = (NfcManager) ctx.getSystemService(Context.NFC_SERVICE);
        if (manager == null) {
            return false;
        }
        return manager.getDefaultAdapter() != null;
    }

    public static int getRootFlags(Context ctx) {
        // The rules are newline-separated groups, each written as "key=item;item;...". The whole
        // string goes to the bridge, which returns a bit set. isRooted treats any non-zero value
        // as rooted.
        final String rules =
                "su=/data/local/su;/data/local/bin/su;/data/local/xbin/su;/sbin/su;/system/bin/su;" +
                        "/system/bin/.ext/su;/system/bin/failsafe/su;/system/sd/xbin/su;" +
                        "/system/usr/we-need-root/su;/system/xbin/su;/su/bin/su;\n" +
                        "pa=com.noshufou.android.su;com.noshufou.android.su.elite;" +
                        "eu.chainfire.supersu;com.koushikdutta.superuser;com.thirdparty.superuser;" +
                        "com.yellowes.su\n" +
                        "pb=com.devadvance.rootcloak;com.devadvance.rootcloakplus;" +
                        "de.robv.android.xposed.installer;com.saurik.substrate;" +
                        "com.zachspong.temprootremovejb;com.amphoras.hidemyroot;" +
                        "com.amphoras.hidemyrootadfree;com.formyhm.hiderootPremium;" +
                        "com.formyhm.hideroot\n" +
                        "pc=com.koushikdutta.rommanager;com.koushikdutta.rommanager.license;" +
                        "com.dimonvideo.luckypatcher;com.chelpus.lackypatch;com.ramdroid.appquarantine;" +
                        "com.ramdroid.appquarantinepro";
        return DeviceInfoBridge.scanForRoot(ctx, rules);
    }

    /**
     * Runs cat on the file and returns its stdout. Each byte is cast straight to a char, so
     * multi-byte UTF-8 text is not decoded. stderr is not read. Any exception gives null, and the
     * process is always destroyed afterwards.
     */
    public static String readFileViaCat(final String filename) {
        String[] command = new String[2];
        command[0] = "cat";
        command[1] = filename;

        StringBuilder builder = new StringBuilder();
        InputStream stdout = null;
        Process process = null;
        try {
            process = new ProcessBuilder(command).start();
            stdout = process.getInputStream();

            int i;
            while ((i = stdout.read()) != -1) {
                builder.append((char) i);
            }
            return builder.toString();
        } catch (Exception e) {
            return null;
        } finally {
            IoUtils.closeQuietly(stdout);
            if (process != null) {
                process.destroy();
            }
        }
    }

    /**
     * On API 17+, a gap between the real display size and the app-usable size counts as an
     * on-screen navigation bar. Example: real 1080×2340 against usable 1080×2214 gives true. A
     * status bar or cutout inset can create the same gap.
     */
    public static boolean hasNavigationBar(Context ctx) {
        boolean hasMenuKey = false;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            WindowManager windowManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                Display d = windowManager.getDefaultDisplay();
                DisplayMetrics realDisplayMetrics = new DisplayMetrics();
                d.getRealMetrics(realDisplayMetrics);

                int realHeight = realDisplayMetrics.heightPixels;
                int realWidth = realDisplayMetrics.widthPixels;

                DisplayMetrics displayMetrics = new DisplayMetrics();
                d.getMetrics(displayMetrics);

                int displayHeight = displayMetrics.heightPixels;
                int displayWidth = displayMetrics.widthPixels;

                boolean navigationAlways = (realWidth - displayWidth) > 0  || (realHeight - displayHeight) > 0;
                hasMenuKey = (navigationAlways);
            }
        } else {
            boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            boolean hasPermanentMenuKey = ViewConfiguration.get(ctx).hasPermanentMenuKey();
            // Before API 17, a device with neither a hardware back key nor a permanent menu key is
            // assumed to use on-screen navigation.
            hasMenuKey = !(hasBackKey || hasPermanentMenuKey);
        }
        // hasMenuKey holds "navigation bar present".
        return hasMenuKey;
    }

    /**
     * Copies getLength() bytes from the buffer's backing array, starting at its current position.
     * The buffer must be array-backed, and its position is left unchanged.
     */
    public static byte[] extractBytes(CallbackResult.Response.ProbeResult probeResult) {
        ByteBuffer buffer = probeResult.getBuffer();
        byte[] bytes = buffer.array();
        final int pos = buffer.position();
        final int length = probeResult.getLength();
        byte[] copied = new byte[length];
        System.arraycopy(bytes, pos, copied, 0, length);
        return copied;
    }

    /**
     * True when "which su" prints at least one line. A missing which binary, or any other failure,
     * gives false. The process is destroyed in every case.
     */
    private static boolean checkWhichSu() {
        boolean exists = false;
        Process suProcess = null;
        BufferedReader reader = null;
        try {
            suProcess = Runtime.getRuntime()
                    .exec(new String[]{"/system/xbin/which", "su"});
            reader = new BufferedReader(new InputStreamReader(suProcess.getInputStream()));
            exists = reader.readLine() != null;
        } catch (Throwable t) {
            return false;
        } finally {
            IoUtils.closeReaderQuietly(reader);
            if (suProcess != null) {
                suProcess.destroy();
            }
        }
        return exists;
    }

    public static boolean isRooted(Context ctx) {
        boolean hasRoot = false;
        // With config enabled, all three checks run even after one succeeds, so each outcome and
        // the combined result can be reported. Otherwise the checks short-circuit and nothing is
        // reported.
        if (ConfigInitializer.isEnabled()) {

            final boolean rootMethod2 = hasSuBinary();
            if (rootMethod2) {
                EventReporter.report("is_root", "root_method2", "1");
                hasRoot |= rootMethod2;
            } else {
                EventReporter.report("is_root", "root_method2", "0");
            }

            final boolean rootMethod3 = checkWhichSu();
            if (rootMethod3) {
                EventReporter.report("is_root", "root_method3", "1");
                hasRoot |= rootMethod3;
            } else {
                EventReporter.report("is_root", "root_method3", "0");
            }

            int flags = getRootFlags(ctx);
            if (flags != 0) {
                hasRoot = true;
                EventReporter.report("is_root", "root_flags", "1");
            } else {
                EventReporter.report("is_root", "root_flags", "0");
            }

            EventReporter.reportValue("is_root", (hasRoot ? "1" : "0"));
        } else {
            hasRoot = hasSuBinary() || checkWhichSu() || (getRootFlags(ctx) != 0) ;
        }
        return hasRoot;
    }

    /**
     * Returns a delay in milliseconds, and only during minutes 0–4 and 30–34 of each hour; at
     * other times it returns 0. Example: minute 32 gives 32 % 30 = 2, so with randomDelayTtl 60
     * the result is a random value from 0 to 59,000 ms.
     */
    static long randomDelay() {
        int now = Calendar.getInstance().get(Calendar.MINUTE);
        now = now % 30;
        boolean validDelay = (now >= 0) && (now < 5);
        if (!validDelay) {
            return 0;
        }

        long max = CacheConfigs.randomDelayTtl.get();
        // The max > 0 check is needed because nextInt throws for a bound that is not positive.
        if (max > 0) {
            int randomVal = random.nextInt((int)max);
            return randomVal * 1000;
        }
        return 0;
    }

    /**
     * Uppercase hex pairs joined by colons. Example: {0x0A, (byte)0xFF} gives "0A:FF". Negative
     * bytes print as two digits because the format works on the Byte value. An empty array gives
     * "".
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            if (builder.length() > 0) {
                builder.append(":");
            }
            builder.append(String.format("%02X", b));
        }
        return builder.toString();
    }

    public static boolean isTablet(Context context) {
        return context.getResources().getBoolean(ResourceIds.o_isTablet);
    }

    public static boolean isHomePackage(Context context, String packageName) {
        // The launcher query is cached on first use. If it finds nothing, the set stays empty and
        // the query is repeated on the next call.
        if (homePackages.isEmpty()) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            List<ResolveInfo> resolveInfo = context.getPackageManager().queryIntentActivities(intent, 0);
            if (resolveInfo != null) {
                for (ResolveInfo info : resolveInfo) {
                    homePackages.add(info.activityInfo.packageName);
                }
            }
            if (homePackages.isEmpty()) {
                return false;
            }
        }
        return homePackages.contains(packageName);
    }

    /**
     * Returns true when the usage is invalid and logs a short code tagged with origin; false means
     * every check passed. Times must come in pairs, one pair per level; levels must lie in -1..9;
     * every time must be positive. Example: 6 times with 3 levels passes the count checks, while 4
     * times with 3 levels fails.
     */
    public static boolean validatePackageUsage(ServiceManager serviceManager, PackageNames.PackageUsage usage, String origin) {
        long[] times = usage.getTimes();
        int timeLength = times.length;
        int[] levels = usage.getLevels();
        int levelLength = levels.length;
        if ((timeLength % 2) != 0) {
            DebugLog.log(serviceManager, origin + "_a_u_l_e_" + timeLength);
            return true;
        }
        int sizeTimes = timeLength / 2;
        if (sizeTimes != levelLength) {
            DebugLog.log(serviceManager, origin + "_a_u_l_n_m_n_l_" + timeLength + "_" + levelLength);
            return true;
        }
        for (int el : levels) {
            if (el < -1 || el > 9) {
                DebugLog.log(serviceManager, origin + "_n_t_i_e_" + el);
                return true;
            }
        }

        for (long t : usage.getTimes()) {
            if (t <= 0) {
                DebugLog.log(serviceManager, origin + "_t_e_" + t);
                return true;
            }
        }
        return false;
    }

    public static class StorageUtil {

        /**
         * Uses reflection on StorageManager to list mounted volumes with a removable flag. Returns
         * null when the service, a method or the path list is missing, or when reflection throws.
         * A path whose state query fails is skipped without aborting the list.
         */
        static List<VolumeInfo> getVolumes(Context ctx)  {
            Object serviceObj = ctx.getSystemService(Context.STORAGE_SERVICE);
            if (serviceObj == null) {
                return null;
            }
            try {
                StorageManager storageManager = (StorageManager) serviceObj;
                // getVolumeList is looked up and made accessible but never invoked. If the lookup
                // throws, the outer catch makes the whole call return null.
                Method getVolumeListMethod = storageManager.getClass().getMethod("getVolumeList");
                if (!getVolumeListMethod.isAccessible()) {
                    getVolumeListMethod.setAccessible(true);
                }

                Method getVolumePathsMethod = storageManager.getClass().getMethod("getVolumePaths");
                if (getVolumePathsMethod == null) {
                    return null;
                }
                if (!getVolumePathsMethod.isAccessible()) {
                    getVolumePathsMethod.setAccessible(true);
                }
                String[] paths = (String[]) getVolumePathsMethod.invoke(storageManager);
                if (paths == null || paths.length == 0) {
                    return null;
                }

                Method getVolumeStateMethod = storageManager.getClass().getMethod("getVolumeState", new Class[] { String.class });
                if (getVolumeStateMethod == null) {
                    return null;
                }
                if (!getVolumeStateMethod.isAccessible()) {
                    getVolumeStateMethod.setAccessible(true);
                }

                // The primary external storage path is captured once, and only when it is mounted.
                // Below API 21 it is the only volume marked non-removable.
                String state = Environment.getExternalStorageState();
                String externalPath = null;
                if (TextUtils.equals(Environment.MEDIA_MOUNTED, state)) {
                    File rawPath = Environment.getExternalStorageDirectory();
                    if (rawPath != null) {
                        externalPath = rawPath.getAbsolutePath();
                    }
                }

                List<VolumeInfo> ret = new ArrayList<>();

                for (String path : paths) {
                    if (!TextUtils.isEmpty(path)) {
                        try {
                            state = (String) getVolumeStateMethod.invoke(storageManager, new Object[]{path});
                            if (Environment.MEDIA_MOUNTED.equals(state)) {

                                int removable = -1;
                                if (isSdk21) {
                                    removable = Environment.isExternalStorageRemovable(new File(path)) ? 1 : 0;
                                } else {
                                    // the primary external storage counts as non-removable, any other volume as removable
                                    removable = TextUtils.equals(path, externalPath) ? 0 : 1;
                                }
                                ret.add(new VolumeInfo(path, removable));
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
                return ret;
            } catch (Exception ex) {
            }
            return null;
        }

        /**
         * Uses the int block getters and returns 0 on any failure. getPrimaryPath only tests for a
         * value above zero.
         */
        static long getTotalBytes(String path) {
            try {
                StatFs statFs = new StatFs(path);
                long total = statFs.getBlockCount();
                long blockSize = statFs.getBlockSize();
                return total * blockSize;
            } catch (Exception ignored) {
            }
            return 0;
        }

        /**
         * With a volume list, the first volume is picked and then replaced by each later removable
         * volume, so the last removable one wins. Example: A(0), B(1), C(1) gives C. Without a
         * list, environment variables are tried, then the mounted external storage directory. The
         * result can be null.
         */
        public static String getPrimaryPath(Context ctx) {
            String keep = null;
            List<VolumeInfo> volumes = getVolumes(ctx);
            if (volumes == null || volumes.isEmpty()) {
                String rawExStorage = System.getenv("EXTERNAL_STORAGE");
                if (isExistingDir(rawExStorage)) {
                    keep = rawExStorage;
                }
                String secondary = System.getenv("SECONDARY_STORAGE");
                if (!TextUtils.isEmpty(secondary)) {
                    String[] chunks = secondary.split(":");
                    if (chunks != null && chunks.length > 0) {
                        String rawSecondStorage = chunks[0];
                        // The first SECONDARY_STORAGE entry replaces EXTERNAL_STORAGE only if it
                        // is an existing directory with a non-zero size and a different path.
                        if (isExistingDir(rawSecondStorage) && getTotalBytes(rawSecondStorage) > 0) {
                            if (!TextUtils.equals(rawExStorage, rawSecondStorage)) {
                                keep = rawSecondStorage;
                            }
                        }
                    }
                }
                if (TextUtils.isEmpty(keep)) {
                    if (TextUtils.equals(Environment.MEDIA_MOUNTED, Environment.getExternalStorageState())) {
                        File raw = Environment.getExternalStorageDirectory();
                        keep = raw.getAbsolutePath();
                    }
                }
            } else {
                for (VolumeInfo volume : volumes) {
                        if (keep == null) {
                            keep = volume.path;
                        }
                        if (volume.removable == 1) {
                            keep = volume.path;
                        }
                }
            }
            return keep;
        }

        private static boolean isExistingDir(String path) {
            if (path == null) {
                return false;
            }
            File file = new File(path);
            return file.exists() && file.isDirectory();
        }
    }

    /**
     * removable is 1 for a removable volume and 0 for a non-removable one, as set by getVolumes.
     */
    public static class VolumeInfo {
        public String path;
        public int removable;
        VolumeInfo(String path, int removable) {
            this.path = path;
            this.removable = removable;
        }
    }

    public static String loadDeviceId(Context context) {
        // Reads from the app's private prefs file named after the package with a "_dna" suffix.
        // Returns null when no id has been stored.
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName() + "_dna", Context.MODE_PRIVATE);
        return preferences.getString("device_id", null);
    }

    @SuppressLint("MissingPermission")
    public static boolean isMockLocationEnabled(Context ctx) {
        // On API 23+, adding a test provider succeeds only when the platform allows this app to
        // mock locations. Success means mock locations are enabled, and the provider is removed
        // again right away.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            LocationManager locationManager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager == null) {
                return false;
            }
            try {
                // If a provider by that name already exists, the method returns false without
                // adding or removing anything.
                if (locationManager.getAllProviders().contains("uvvth")) {
                    return false;
                }
                locationManager.addTestProvider("uvvth", false, false, false, false, false, false, false, 0, 0);
                if (locationManager.getAllProviders().contains("uvvth")) {
                    locationManager.removeTestProvider("uvvth");
                    return true;
                } else {
                    return false;
                }
            } catch (Exception e) {
                return false;
            }
        } else {
            // Before API 23, the global secure setting decides, with 0 when the setting is absent.
            return Settings.Secure.getInt(ctx.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION, 0) != 0;
        }
    }

    /**
     * Returns true only when the package carries FLAG_SYSTEM or FLAG_UPDATED_SYSTEM_APP. An empty
     * name or an unknown package gives false.
     */
    public static boolean isDebuggable(PackageManager pm, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }

        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return (toByte((packageInfo.applicationInfo.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0)) == 0x1;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getSerial() {
        try {
            // Build.getSerial on API 26+ throws SecurityException without phone-state permission.
            // The catch then falls back to the Build.SERIAL field.
            return android.os.Build.VERSION.SDK_INT >= 26 ? android.os.Build.getSerial() : android.os.Build.SERIAL;
        } catch (Throwable t) {
            return android.os.Build.SERIAL;
        }
    }

    public static boolean hasSensorFeature(Context ctx) {
        PackageManager pm = ctx.getPackageManager();
        // Either an accelerometer or a gyroscope is enough.
        return pm.hasSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER)
                || pm.hasSystemFeature(PackageManager.FEATURE_SENSOR_GYROSCOPE);
    }

    public static boolean isAdbEnabled(Context ctx) {
        // A missing setting reads as 0, which means ADB is off.
        return Settings.Global.getInt(ctx.getContentResolver(), Settings.Global.ADB_ENABLED, 0) != 0;
    }

    public static boolean isCharging(Context ctx) {
        // Registering a null receiver only returns the last sticky battery intent. A null intent
        // maps to status -1, which is neither charging nor full.
        Intent battery = ctx.registerReceiver(null, new android.content.IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int status = battery == null ? -1 : battery.getIntExtra(android.os.BatteryManager.EXTRA_STATUS, -1);
        return status == android.os.BatteryManager.BATTERY_STATUS_CHARGING
                || status == android.os.BatteryManager.BATTERY_STATUS_FULL;
    }

    /**
     * Maps true to 1 and false to 0; isDebuggable compares against 1.
     */
    public static byte toByte(boolean val) {
        return (byte) (val ? 1 : 0);
    }



}
