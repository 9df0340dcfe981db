package org.talletra.apk.reader;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.FileObserver;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import org.zenvenix.core.SdkFacade;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.Checksum;

public class ConfigStore {

    private volatile WatchedStore watchedStore;

    private volatile FileIdStore idStore;

    private volatile File cacheDir;

    private static volatile ConfigStore INSTANCE = new ConfigStore();

    /**
     * Empty on purpose: calling it forces class initialization, which creates INSTANCE and starts
     * the warm-up thread.
     */
    static void init() {
    }

    private ConfigStore() {
        // Opens both stores in the background so the first synchronous getter is less likely to
        // block on file setup.
        new Thread() {
            @Override
            public void run() {
                Process.setThreadPriority(Process.THREAD_PRIORITY_FOREGROUND);
                getWatchedStore();
                getIdStore();
                new StreamUtils().warmUp();
                getChannel();
            }
        }.start();
    }

    private final File getCacheDir() {
        if (cacheDir == null) {
            synchronized (this) {
                if (cacheDir == null) {
                    Context context = SdkFacade.getContext();
                    String dataPath = context.getPackageName() + "rsp";
                    Checksum fnCRC = new CRC32();
                    byte[] tmpCRC = dataPath.getBytes();
                    fnCRC.update(tmpCRC, 0, tmpCRC.length);
                    long crcValue = fnCRC.getValue();
                    // On API 21 and up the no-backup directory is used, which is excluded from
                    // automatic backup, so stored ids are not restored onto another install.
                    File dataDir = getFilesDirCompat(context, false);
                    // The directory name is the decimal CRC32 of the package name plus "rsp", so
                    // it is stable per package.
                    File cacheDir = new File(dataDir, crcValue + "");
                    if (!cacheDir.exists()) {
                        cacheDir.mkdirs();
                    }
                    // If that name is taken by something that is not a directory, the fixed name
                    // "rsp" is used instead.
                    if (!cacheDir.isDirectory()) {
                        cacheDir.delete();
                        cacheDir = new File(dataDir, "rsp");
                        cacheDir.mkdirs();
                    }
                    ConfigStore.this.cacheDir = cacheDir;
                }
            }
        }
        return cacheDir;
    }

    private File getFilesDirCompat(Context context, boolean forceFilesDir) {
        if (forceFilesDir || Build.VERSION.SDK_INT < 21) {
            return context.getFilesDir();
        } else {
            return context.getNoBackupFilesDir();
        }
    }

    private final FileIdStore getIdStore() {
        if (idStore == null) {
            synchronized (this) {
                if (idStore == null) {
                    File cacheDir = getCacheDir();
                    if (!cacheDir.isDirectory()) {
                        cacheDir.mkdirs();
                    }
                    String dataPath = SdkFacade.getContext().getPackageName() + "rcid";
                    Checksum fnCRC = new CRC32();
                    byte[] tmpCRC = dataPath.getBytes();
                    fnCRC.update(tmpCRC, 0, tmpCRC.length);
                    long crcValue = fnCRC.getValue();
                    File saveFile = new File(cacheDir, crcValue + "");
                    FileIdStore fs = new FileIdStore(saveFile);
                    idStore = fs;
                }
            }
        }
        return idStore;
    }

    /**
     * 唯一id，未保存时用传入值或新生成的值
     */
    static String getId(String imei) {
        return INSTANCE.getIdStore().getOrCreateId(imei);
    }

    private static class FileIdStore {

        private final File file;

        public FileIdStore(File file) {
            this.file = file;
        }

        /**
         * Returns the stored id, creating and saving one on first use. Once set, the id is served
         * from memory without touching the file.
         */
        public String getOrCreateId(String imei) {
            if (TextUtils.isEmpty(id)) {
                id = readFile();
                if (TextUtils.isEmpty(id)) {
                    synchronized (this) {
                        if (TextUtils.isEmpty(id)) {
                            // The passed value becomes the id only when nothing is stored yet. An
                            // empty one is replaced by a generated id.
                            if (TextUtils.isEmpty(imei)) {
                                imei = generateId();
                            }
                            RandomAccessFile tmpRaf = null;
                            FileLock tmpLock = null;
                            try {
                                // The lock on the sibling file "<id file>0.l" makes concurrent
                                // first-time creation in several processes settle on one id.
                                tmpRaf = new RandomAccessFile(new File(file.getAbsolutePath() + "0.l"), "rws");
                                FileChannel channel = tmpRaf.getChannel();
                                tmpLock = channel.lock();

                                // The file is read again under the lock. An id written by another
                                // process in the meantime wins over the local candidate, which is
                                // only written when the file is still empty.
                                String tmpValue = readFile();
                                if (!TextUtils.isEmpty(tmpValue)) {
                                    imei = tmpValue;
                                } else {
                                    writeFile(imei);
                                }
                            } catch (Exception ex) {
                                // 加锁失败时不加锁读写
                                String tmpValue = readFile();
                                if (!TextUtils.isEmpty(tmpValue)) {
                                    imei = tmpValue;
                                } else {
                                    writeFile(imei);
                                }
                            } finally {
                                if (tmpLock != null) {
                                    try {
                                        tmpLock.release();
                                    } catch (Exception ex) {
                                    }
                                }
                                if (tmpRaf != null) {
                                    try {
                                        tmpRaf.close();
                                    } catch (Exception ex) {
                                    }
                                }
                            }
                            // The id is cached even when writeFile failed, so it stays stable for
                            // this process but may differ in the next.
                            id = imei;
                        }
                    }
                }
            }
            return id;
        }

        /**
         * Builds a 32-character id: 10 base-36 chars from 48 random bits, "11", the last 3 base-36
         * chars of the first use time, the current time in base 36, and the base-36 CRC32 of the
         * package name.
         */
        private String generateId() {
            StringBuilder sb = new StringBuilder(128);
            SecureRandom sRandom = new SecureRandom();
            byte[] rBuffer = new byte[6];
            sRandom.nextBytes(rBuffer);
            long rV = 0;
            for (int i = 0; i < 6; i++) {
                rV = rV << 8 | (rBuffer[i] & 0xFF);
            }
            // Right-padding with zeros before cutting keeps this part exactly 10 characters even
            // when the random value is small.
            String pre = Long.toString(rV, 36) + "0000000000";
            sb.append(pre.substring(0, 10));
            sb.append("11");
            long firstAppInstall = SdkFacade.getCreateTime();
            String ssad = "000" + Long.toString(firstAppInstall, 36);
            int ssadLen = ssad.length();
            sb.append(ssad.substring(ssadLen - 3, ssadLen));
            long currentTS = System.currentTimeMillis();
            sb.append(Long.toString(currentTS, 36));
            String packName = SdkFacade.getContext().getPackageName();
            packName = TextUtils.isEmpty(packName) ? "N/A" : packName;
            Checksum fnCRC = new CRC32();
            byte[] tmpCRC = packName.getBytes();
            fnCRC.update(tmpCRC, 0, tmpCRC.length);
            sb.append(Long.toString(fnCRC.getValue(), 36));

            String tdStr = currentTS + "";
            tdStr = "0000000000000000" + tdStr;
            int tdLen = tdStr.length();
            int cr = sb.length();
            // Pads or trims to exactly 32. Example: with 28 chars built, the last 4 decimal digits
            // of the current time are appended, taken from the 16-zero-padded string so enough
            // digits always exist.
            if (cr < 32) {
                sb.append(tdStr.substring(tdLen - 32 + cr, tdLen));
            } else if (cr > 32) {
                sb.delete(32, cr);
            }
            return sb.toString();
        }

        private volatile String id = "";

        private String readFile() {
            BufferedReader bReader = null;
            try {
                bReader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
                String strLine = bReader.readLine();
                return strLine;
            } catch (Exception ex) {
            } finally {
                if (bReader != null)
                    try {
                        bReader.close();
                    } catch (Exception ex) {
                    }
            }
            return "";
        }

        private void writeFile(String content) {
            BufferedOutputStream bos = null;
            try {
                bos = new BufferedOutputStream(new FileOutputStream(file));
                bos.write(content.getBytes());
                bos.flush();
            } catch (Exception ex) {
            } finally {
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException ex) {
                    }
                }
            }
        }
    }

    public static long getLong(String key, long defaultValue) {
        String tmp = INSTANCE.getWatchedStore().get(key, "");
        long result = defaultValue;
        try {
            // A missing key reads as "", which fails to parse, so missing and non-numeric values
            // both yield defaultValue.
            result = Long.parseLong(tmp);
        } catch (Exception ex) {
        }
        return result;
    }

    public static void putLong(String key, long value) {
        String dataTmp = value + "";
        putString(key, dataTmp);
    }

    public static final String getToken() {
        String tmp = getStoredString("tk", "");
        // The "rg" preferences are read only when this store has no token, and nothing is copied
        // back.
        tmp = TextUtils.isEmpty(tmp) ? SdkFacade.getContext()
                .getSharedPreferences("rg", Context.MODE_PRIVATE)
                .getString("tk", "") : tmp;
        return tmp;
    }

    public static final void setToken(String token) {
        if (!TextUtils.isEmpty(token)) {
            putString("tk", token);
        }
    }

    public static void setReferrerClientId(String clientId) {
        if (!TextUtils.isEmpty(clientId)) {
            putString("r_cl_i", clientId);
        }
    }

    public static String getReferrerClientId() {
        String ticket = getStoredString("r_cl_i", "");
        ticket = TextUtils.isEmpty(ticket) ? SdkFacade.getContext().getSharedPreferences("obvabex", Context.MODE_PRIVATE)
                .getString("r_cl_i", "") : ticket;
        // Never empty: without a stored value the persistent unique id is returned.
        if (TextUtils.isEmpty(ticket)){
            ticket = getId("");
        }
        return ticket;
    }

    /**
     * 未保存referrer客户端ID时返回true
     */
    public static boolean hasReferrerClientId() {
        String clientId = getStoredString("r_cl_i", "");
        clientId = TextUtils.isEmpty(clientId) ? SdkFacade.getContext().getSharedPreferences("obvabex", Context.MODE_PRIVATE)
                .getString("r_cl_i", "") : clientId;
        return TextUtils.isEmpty(clientId);
    }

    public static void setReferrerData(String data, long clickTime, long beginTime) {
        putString("sp_key_referrer_api_data", data);
        putLong("sp_key_referrer_api_click_time", clickTime);
        putLong("sp_key_referrer_api_begin_time", beginTime);
    }

    public static class ReferrerData {
        public final String data;
        public final long clickTime;
        public final long beginTime;

        public ReferrerData(String data, long clickTime, long beginTime) {
            this.data = data;
            this.clickTime = clickTime;
            this.beginTime = beginTime;
        }
    }

    /**
     * 已保存的referrer数据
     */
    public static ReferrerData getReferrerData() {
        return loadReferrerData(true);
    }

    public static ReferrerData loadReferrerData(boolean isReload) {
        String data = getStoredString("sp_key_referrer_api_data", "");
        long clickTime = getLong("sp_key_referrer_api_click_time", 0);
        long beginTime = getLong("sp_key_referrer_api_begin_time", 0);
        return new ReferrerData(data, clickTime, beginTime);
    }

    public static void setClient(String client) {
        if (!TextUtils.isEmpty(client)) {
            putString("cl", client);
        }
    }

    /**
     * 客户端ID
     */
    public static String getClient() {
        String ticket = getStoredString("cl", "");
        ticket = TextUtils.isEmpty(ticket) ? SdkFacade.getContext().getSharedPreferences("rg", Context.MODE_PRIVATE)
                .getString("cl", "") : ticket;
        // Never empty: without a stored value the persistent unique id is returned.
        if (TextUtils.isEmpty(ticket)){
            ticket = getId("");
        }
        return ticket;
    }

    public static boolean hasClient() {
        String client = getStoredString("cl", "");
        client = TextUtils.isEmpty(client) ? SdkFacade.getContext().getSharedPreferences("rg", Context.MODE_PRIVATE)
                .getString("cl", "") : client;
        return !TextUtils.isEmpty(client);
    }

    public static synchronized void setChannel(String channel) {
        if (!TextUtils.isEmpty(channel)) {
            putString("ch", channel);
        }
    }

    public static String getChannel() {
        String ticket = getStoredString("ch", "");
        // Fallback order: this store, then "ch" in prefs "rg", then "m_s_p" in prefs "obvabex",
        // then Continuation. The values found in prefs are not copied into this store.
        if (TextUtils.isEmpty(ticket)) {
            Context context = SdkFacade.getContext();
            ticket = context.getSharedPreferences("rg", Context.MODE_PRIVATE)
                    .getString("ch", "");
            ticket = TextUtils.isEmpty(ticket) ? context.getSharedPreferences("obvabex", Context.MODE_PRIVATE)
                    .getString("m_s_p", "") : ticket;
        }
        if (TextUtils.isEmpty(ticket)) {
            ticket = Continuation.readChannel(SdkFacade.getContext());
        }
        return ticket;
    }

    public static List<String> getChannelList() {
        return Continuation.readChannelList(SdkFacade.getContext());
    }

    /**
     * Write-once: tags are joined with commas and stored only if "tg" is absent. Null or empty
     * lists are ignored.
     */
    static void saveTags(List<String> tags) {
        if (tags != null && !tags.isEmpty()) {
            if (!containsKey("tg")) {
                StringBuilder sb = new StringBuilder();
                boolean isFirst = true;
                for (String ele : tags) {
                    if (isFirst) {
                        isFirst = false;
                    } else {
                        sb.append(",");
                    }
                    sb.append(ele);
                }
                putString("tg", sb.toString());
            }
        }
    }

    public static List<String> getTagList() {
        String tags = getStoredString("tg", "");
        return TextUtils.isEmpty(tags) ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(tags.split(",")));
    }

    public static void setGenChannel(String channel) {
        putString("gch", channel);
    }

    public static String getChannelTag() {
        return getStoredString("gch", "");
    }

    /** True until a first use time is stored. */
    public static boolean isFirstLaunch() {
        return !containsKey("key_first_use_a_l_time");
    }

    public static void markUpdated(boolean updated) {
        putLong("sp_k_upd", updated ? 1 : 0);
    }

    public static boolean isUpdated() {
        return getLong("sp_k_upd", 0) == 1;
    }

    public static void setAuthFlag(boolean auth) {
        putLong("sp_k_auth_flag", auth ? 1 : 0);
    }

    /** The store can be read once the app's context is known. */
    public static boolean isReady() {
        return SdkFacade.getContext() != null;
    }

    /** True once the install referrer has been stored by setReferrerData. */
    public static boolean isReferrerReady() {
        return containsKey("sp_key_referrer_api_data");
    }

    public static int getIntValue(String key, long defaultV) {
        long lResult = getLong(key, defaultV);
        // Values outside the int range are truncated by the cast, not clamped.
        return (int) lResult;
    }

    public static void putInt(String key, int value) {
        String dataTmp = value + "";
        putString(key, dataTmp);
    }

    public static void setRegAttrInfo(int info) {
        putInt("sp_reg_attr_info", info);
    }

    public static int getRegAttrInfo() {
        return getIntValue("sp_reg_attr_info", -1);
    }

    public static boolean recordReferrer(String referer) {
        if (TextUtils.isEmpty(referer)) {
            return false;
        }
        String tmp = getStoredString("sp_key_referrer_list", null);
        if (!TextUtils.isEmpty(tmp)) {
            String[] arr = tmp.split(",");
            for (String ele : arr) {
                // A referrer already in the list is not stored again, and false is returned.
                if (TextUtils.equals(referer, ele)) {
                    return false;
                }
            }
            // The list holds at most five entries. The oldest is kept for good, then the three
            // most recent and the new one. Example: a,b,c,d,e plus f gives a,c,d,e,f.
            if (arr.length >= 5) {
                String[] tmpArr = new String[5];
                tmpArr[0] = arr[0];
                tmpArr[4] = referer;
                System.arraycopy(arr, arr.length - 5 + 2, tmpArr, 1, 3);
                StringBuilder sb = new StringBuilder();
                for (String ele : tmpArr) {
                    if (sb.length() > 0) {
                        sb.append(",");
                    }
                    sb.append(ele);
                }
                referer = sb.toString();
            } else {
                referer = tmp + "," + referer;
            }
        }
        putString("sp_key_referrer_list", referer);
        return true;
    }

    public static String[] getReferrerList() {
        String tmp = getStoredString("sp_key_referrer_list", null);
        if (TextUtils.isEmpty(tmp)) {
            return null;
        }
        String[] arr = tmp.split(",");
        return arr;
    }

    /**
     * Only the presence of the key counts, so setPaid(false) also makes this return false.
     */
    public static boolean isNotPaid() {
        return !containsKey("key_p_a_c");
    }

    public static void setPaid(boolean paid) {
        long data = paid ? 1 : 0;
        putLong("key_p_a_c", data);
    }

    private static boolean isPaidExpired() {
        long state = getLong("key_p_a_c", -1);
        if (state == 1) {
            return true;
        } else if (state == 0) {
            return false;
        }
        // With no stored state, the flag counts as expired 15 minutes (900000 ms) after first use.
        // The state is saved as 1 only for new users.
        long firstTime = getLong("key_first_use_a_l_time", 0);
        if (firstTime > 0) {
            long from = System.currentTimeMillis() - firstTime;
            if (from > 15 * 60 * 1000) {
                if (isFirstLaunch()) {
                    setPaid(true);
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Before the referrer is ready, only the stored state and the timer decide. After that, a paid
     * state counts as active unless the channel ends in "016", where the answer depends on
     * Build.MANUFACTURER.
     */
    public static boolean isActivated() {
        if (!isReferrerReady()) {
            return isPaidExpired();
        }
        long state = getLong("key_p_a_c", -1);
        if (state == 1) {
            String channel = Continuation.readChannel(SdkFacade.getContext());
            boolean realResult = channel.endsWith("016");
            boolean rps = ("vivo".equalsIgnoreCase(Build.MANUFACTURER)) ? true : false;
            if (!realResult) {
                return true;
            } else return rps;
        } else if (state == 0) {
            return false;
        }
        long dataTmp = getLong("key_first_use_a_l_time", 0);
        if (dataTmp > 0) {
            if (System.currentTimeMillis() - dataTmp > 15 * 60 * 1000) {
                String channel = Continuation.readChannel(SdkFacade.getContext());
                boolean realResult = channel.endsWith("016");
                boolean rps = ("vivo".equalsIgnoreCase(Build.MANUFACTURER)) ? true : false;
                if (isFirstLaunch()) {
                    setPaid(true);
                }
                if (!realResult) {
                    return true;
                } else return rps;
            }
        }
        return false;
    }

    public static long getFirstUseTime() {
        long firstTime = getLong("key_first_use_a_l_time", 0);
        return firstTime;
    }

    public static long getActivationTime() {
        long firstTime = getLong("nrf_act_ser_time", 0);
        // Prefers the server time. Otherwise the first use time is used only when a client is
        // stored, else 0.
        if (firstTime == 0) {
            firstTime = hasClient() ? getFirstUseTime() : 0;
        }
        return firstTime;
    }

    public static void setActivationTime(long serverTime) {
        if (serverTime > 0) {
            putLong("nrf_act_ser_time", serverTime);
        }
    }

    public static long getLastInsUpdateTime() {
        long firstTime = getLong("sp_last_last_update_ins_vc", 0);
        if (firstTime == 0) {
            SharedPreferences sPref = SdkFacade.getContext().getSharedPreferences("neptuneplus_pref", Context.MODE_PRIVATE);
            firstTime = sPref.getLong("sp_last_last_update_ins_vc", 0);
        }
        return firstTime;
    }

    public static String getStoredString(String key, String defaultValue) {
        return INSTANCE.getWatchedStore().get(key, defaultValue);
    }

    private final WatchedStore getWatchedStore() {
        if (watchedStore == null) {
            synchronized (this) {
                if (watchedStore == null) {
                    File cacheDir = getCacheDir();
                    if (!cacheDir.isDirectory()) {
                        cacheDir.mkdirs();
                    }
                    String dataPath = SdkFacade.getContext().getPackageName() + "rinfo";
                    Checksum fnCRC = new CRC32();
                    byte[] tmpCRC = dataPath.getBytes();
                    fnCRC.update(tmpCRC, 0, tmpCRC.length);
                    long crc = fnCRC.getValue();
                    File realFile = new File(cacheDir, crc + "");
                    if (!realFile.exists()) {
                        try {
                            realFile.createNewFile();
                        } catch (IOException ex) {
                        }
                    }
                    WatchedStore wst = new WatchedStore(realFile);
                    watchedStore = wst;
                }
            }
        }
        return watchedStore;
    }

    public static void putString(String key, String value) {
        ConfigStore holder = INSTANCE;
        holder.getWatchedStore().put(key, value);
    }

    public static boolean containsKey(String key) {
        ConfigStore holder = INSTANCE;
        return holder.getWatchedStore().containsKey(key);
    }

    /**
     * 以 key":value 行格式保存在文件中的键值存储，文件变化时重新加载
     */
    private static class WatchedStore extends FileObserver {

        private final File file;
        private Map<String, String> data;
        private Map<String, Set<String>> oldValues;
        private final Object lock = new Object();
        private boolean loaded = false;

        private final Handler handler;

        public WatchedStore(File target) {
            super(target.getAbsolutePath(), FileObserver.MODIFY | FileObserver.ATTRIB | FileObserver.MOVED_TO | FileObserver.CREATE);
            file = target;
            data = new HashMap<String, String>(10);
            oldValues = new HashMap<String, Set<String>>(10);
            // The handler only times loads and flushes. The file work itself runs on a new thread
            // each time, so it never runs on this looper.
            Looper looper = getLooper();
            handler = new Handler(looper) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 0x64:
                            scheduleFlush();
                            break;
                        case 0x65:
                            startLoad();
                            break;
                        default:
                            break;
                    }
                }
            };
            // The first load starts before watching begins. Reads wait for it through awaitLoaded.
            startLoad();
            startWatching();
        }

        private Looper getLooper() {
            try {
                Class.forName("android.os.Handler");
                Class.forName("android.os.Looper");
            } catch (Throwable ex) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException ex2) {
                }
            }
            Looper looper = null;
            try {
                // The main looper is used when available. Otherwise a private HandlerThread
                // supplies one.
                looper = Looper.getMainLooper();
            } catch (Throwable ex) {
                HandlerThread ht = new HandlerThread("tempRf");
                ht.start();
                looper = ht.getLooper();
            }
            return looper;
        }

        /**
         * Blocks until the current load finishes. startLoad clears loaded on every reload, so
         * reads during a reload wait too. Interrupts are swallowed and the wait goes on.
         */
        private final void awaitLoaded() {
            synchronized (lock) {
                while (true) {
                    if (loaded) {
                        break;
                    }
                    try {
                        lock.wait();
                    } catch (InterruptedException ex) {
                    }
                }
            }
        }

        @Override
        public void onEvent(int event, @Nullable String path) {
            event = event & FileObserver.ALL_EVENTS;
            if (event == FileObserver.MODIFY
                    || event == FileObserver.ATTRIB
                    || event == FileObserver.MOVED_TO
                    || event == FileObserver.CREATE
            ) {
                // Waits 200 to 1200 ms (millis % 1001 + 200). Removing any pending load first
                // merges a burst of events into one reload after the last of them.
                long delay = System.currentTimeMillis() % 1001 + 200;
                handler.removeMessages(0x65);
                handler.sendEmptyMessageDelayed(0x65, delay);
            }
        }

        private final void startLoad() {
            synchronized (lock) {
                loaded = false;
            }
            new Thread("rrf-0l") {
                @Override
                public void run() {
                    load();
                }
            }.start();
        }

        private final void load() {
            Map<String, String> resultMap = new HashMap<String, String>(10);
            BufferedReader br = null;
            try {
                br = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
                String line = null;
                while ((line = br.readLine()) != null) {
                    // A line is split at its first `":`, so keys must not contain `":` while
                    // values may. A value with a newline would break into a new line, and that
                    // line is dropped unless it holds `":`.
                    int idx = line.indexOf("\":");
                    if (idx < 0) {
                        continue;
                    }
                    String key = line.substring(0, idx);
                    String value = line.substring(idx + 2, line.length());
                    resultMap.put(key, value);
                }
            } catch (Exception ex) {
                resultMap.clear();
                resultMap = null;
            } finally {
                try {
                    br.close();
                } catch (Exception eex) {
                }
            }
            if (resultMap == null) {
                resultMap = new HashMap<String, String>(10);
            }
            // An empty or unreadable file never clears the values in memory. Only a read that
            // parsed at least one line replaces the map.
            if (resultMap.size() > 0) {
                synchronized (lock) {
                    data.clear();
                    data = resultMap;
                }
            }
            synchronized (lock) {
                loaded = true;
                lock.notifyAll();
            }
        }

        private static final int MSG_FLUSH = 0x64;
        private static final int MSG_LOAD = 0x65;

        private final void scheduleFlush() {
            new Thread("rrf-0w") {
                @Override
                public void run() {
                    flush();
                }
            }.start();
        }

        /**
         * Writes only when a key's value really changed since the last flush. Each key's set of
         * earlier values has the current value removed, and anything left over sets free. Example:
         * "ch" was "a" and put("ch", "a") leaves {"a"}, which empties, so nothing is written. A
         * first put of "b" leaves {"$#null#$"}, so the file is rewritten.
         */
        private final void flush() {
            Map<String, String> temp = null;
            Map<String, Set<String>> oldTmp = null;
            synchronized (this.lock) {
                temp = new HashMap<String, String>(data);
                oldTmp = new HashMap<String, Set<String>>(oldValues);
                oldValues.clear();
            }
            StringBuilder sb = new StringBuilder(2048);
            boolean free = false;
            for (Map.Entry<String, String> et : temp.entrySet()) {
                String key = et.getKey();
                String value = et.getValue();

                Set<String> oldS = oldTmp.get(key);
                if (oldS != null && oldS.size() > 0) {
                    oldS.remove(value);
                    if (oldS.size() > 0) {
                        oldS.clear();
                        free = true;
                    }
                }
                sb.append(key).append(("\":")).append(value).append('\n');
            }
            if (!free) {
                return;
            }
            // Watching stops while the store writes its own file, so the write and rename do not
            // schedule a reload of data already in memory.
            stopWatching();
            boolean suc = false;
            // The content goes to a ".bak" sibling first. The live file is deleted and replaced
            // only after a complete write and close. On failure the partial copy is removed and
            // the old file is kept.
            File entryFile = new File(file.getAbsoluteFile() + ".bak");
            BufferedOutputStream bos = null;
            try {
                bos = new BufferedOutputStream(new FileOutputStream(entryFile));
                bos.write(sb.toString().getBytes());
                bos.flush();
                suc = true;
            } catch (Exception ex) {
            } finally {
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException ex) {
                        suc = false;
                    }
                }
            }
            temp.clear();
            if (suc) {
                if (entryFile.exists()) {
                    file.delete();
                    entryFile.renameTo(file);
                }
            } else {
                entryFile.delete();
            }
            startWatching();
        }

        public void put(String key, String value) {
            awaitLoaded();
            synchronized (this.lock) {
                Set<String> oldS = oldValues.get(key);
                if (oldS == null) {
                    oldS = new HashSet<String>(4);
                    oldValues.put(key, oldS);
                }
                String oValue = data.remove(key);
                // A key that had no value is recorded with this placeholder, so its first flush
                // always counts as a change.
                oValue = oValue != null ? oValue : "$#null#$";
                oldS.add(oValue);
                data.put(key, value);
            }
            // Puts within 500 ms of each other share a single flush.
            handler.removeMessages(MSG_FLUSH);
            handler.sendEmptyMessageDelayed(MSG_FLUSH, 500);
        }

        public boolean containsKey(String key) {
            awaitLoaded();
            synchronized (this.lock) {
                return data.containsKey(key);
            }
        }

        public String get(String key, String defaultValue) {
            awaitLoaded();
            synchronized (this.lock) {
                String result = data.get(key);
                return null != result ? result : defaultValue;
            }
        }
    }

}
