/*
 * Gathers the data for one crash and packs it into a zip under a "crash/" folder, with a generated
 * crash.log summary. The data is string parameters and byte blobs kept in memory, plus files in a
 * working directory. Callers fill the bundle through getStorage and getFileStore, register
 * per-prefix strategies with dump, then call buildBundle. An entry whose strategy finds an earlier
 * stored value in SharedPreferences is left out of the zip and replaced by a "path_" parameter.
 * The hashes map links buildBundle to a later restore on the same instance, which records a key
 * under those hashes. Parceling serializes the object to bundleFile and passes only that path.
 */
package app.crash2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import app.fileutil.core.FileUtils;
import org.zalronor.crash.CrashCore;
import org.zalronor.crash.collector.AnrCollector;
import org.common.crash.collect.DatabaseHelper;

public class CrashBundle implements CrashCore, Parcelable {

    /**
     * In-memory parameters and blobs, handed out by getStorage and turned into zip entries and
     * crash.log by buildBundle.
     */
    private final Payload payload;
    /**
     * Stores files directly under dir; buildBundle zips them only when addFiles is true.
     */
    private final CrashFiles files;
    /**
     * File that writeToParcel serializes this object into; CREATOR reads the object back from the
     * same path.
     */
    @NonNull
    private final File bundleFile;
    /**
     * Working directory, created in the constructor if missing and deleted as a whole by clearDir.
     */
    private final File dir;
    @Nullable
    private final Throwable throwable;
    /**
     * Name prefix to strategy, set through dump; storeEntry and restore match keys with startsWith
     * as plain prefixes, not as patterns.
     */
    private Map<String, CrashTarget> strategies = new HashMap<String, CrashTarget>();
    /**
     * Entry base name to MD5 of its data, plus the key "trace" for the stack hash; buildBundle and
     * storeEntry fill it, restore reads it.
     */
    private Map<String, String> hashes = new HashMap<String, String>();

    CrashBundle(@NonNull File dir, @NonNull File bundleFile,
                @Nullable Throwable throwable) {
        this.bundleFile = bundleFile;
        this.payload = new Payload();
        this.files = new CrashFiles();
        this.dir = dir;
        if(!dir.exists()) dir.mkdirs();
        this.throwable = throwable;
    }

    /**
     * Returns the text after the last '/', e.g. "crash/a.txt" gives "a.txt"; with no '/'
     * lastIndexOf is -1, so the whole name is returned. A name ending in '/', such as "crash/",
     * yields entryPath(""), i.e. "crash/" again.
     */
    private String baseName(String v) {
        if (v == null) return null;
        try {
            int index = v.lastIndexOf('/') + 1;
            if (index == v.length()) return entryPath("");
            return v.substring(index);
        } catch (IndexOutOfBoundsException e) {
            return null;
        }
    }

    private String entryPath(String name) {
        if (name == null) return null;
        return "crash/" + name;
    }

    // Returns a "path_" property when a stored copy matching the entry's strategy exists,
    // otherwise remembers the entry's data hash.
    private Pair<String, String> storeEntry(Context ctx, String name, Object target, String traceHash) {
        String dataHash = null;
        String prefix = null;
        String fileName = null;
        CrashTarget strategy = null;
        // Every matching prefix is tried in HashMap order and the loop stops at the first hit, so
        // with several matches and no hit, the last prefix tried decides prefix and strategy.
        for (String p : strategies.keySet()) {
            if (name.startsWith(p)) {
                CrashTarget current = strategies.get(p);
                if (current != null) {
                    // STACK looks up by trace hash alone, so the data is not hashed for it.
                    if (current == CrashTarget.STACK) {
                        fileName = ReportHelper.read(ctx, p, traceHash, null, CrashTarget.STACK);
                    } else {
                        // The data hash is computed once and reused for later matching prefixes.
                        if (dataHash == null) {
                            if (target instanceof File) {
                                dataHash = ReportHelper.md5File((File) target);
                            } else {
                                // Directory entries arrive as File, in-memory blobs as byte[].
                                dataHash = ReportHelper.md5Bytes((byte[]) target);
                            }
                        }
                        fileName = ReportHelper.read(ctx, p, traceHash, dataHash, current);
                    }
                    strategy = current;
                }
                prefix = p;
                if (fileName != null) break;
            }
        }
        if (fileName != null) return Pair.create("path_" + prefix, fileName);
        else if (strategy != null && dataHash != null) {
            hashes.put(name, dataHash);
        }
        return null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the path goes into the parcel; the object itself goes to that file through
        // ObjectOutputStream. A failed write is logged and the parcel still carries the path.
        String path = bundleFile.getAbsolutePath();
        dest.writeString(path);
        ObjectOutputStream oos = null;
        try {
            File f = new File(path);
            // Parent directories are created so the FileOutputStream can open the file.
            f.getParentFile().mkdirs();
            oos = new ObjectOutputStream(new FileOutputStream(f));
            oos.writeObject(this);
        } catch (IOException e) {
            Log.e("hera.store", "failed to write bundle: ", e);
        } finally {
            FileUtils.closeQuietly(oos);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public FileStore getFileStore() {
        return files;
    }

    /**
     * String parameters keep insertion order for crash.log; blobs are keyed by entry name.
     */
    @VisibleForTesting
    class Payload implements CrashStorage {
        private Map<String, byte[]> blobs = new HashMap<String, byte[]>();
        private Map<String, String> params = new LinkedHashMap<String, String>();

        @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
        byte[] buildLog() {
            StringBuilder out = new StringBuilder("{");

            String stackTrace = params.get("STACK_TRACE");
            if (stackTrace != null) {
                out.append("STACK_TRACE=").append(stackTrace).append(",");
            }

            String pkg = params.get("pkg");
            if (pkg != null) out.append("pkg=").append(pkg).append(",");

            String source = params.get("source");
            if (source != null) out.append("source=").append(source).append(",\n");

            for (String key : params.keySet()) {
                String value = params.get(key);
                if (key.equals("STACK_TRACE") || key.equals("pkg") || key.equals("source") || key.equals("channel")) {
                    continue;
                }

                out.append(key).append('=').append(value);
                // A value ending in a newline loses it, so the separator follows the value
                // directly.
                if (out.charAt(out.length() - 1) == '\n') {
                    out.deleteCharAt(out.length() - 1);
                }
                // Values of 15 or more characters end their pair with a line break; shorter ones
                // stay on the same line.
                if (value != null && value.length() >= 15) {
                    out.append(",\n");
                } else {
                    out.append(",");
                }
            }

            String channel = params.get("channel");
            if (channel != null) out.append("channel=").append(channel).append("\n");

            // Strips trailing commas and newlines but never the opening '{', since the loop needs
            // length - 1 > 0.
            while (out.length() - 1 > 0 && (out.charAt(out.length() - 1) == ',' || out.charAt(out.length() - 1) == '\n')) {
                out.deleteCharAt(out.length() - 1);
            }
            out.append('}');
            return out.toString().getBytes(Charset.forName("UTF-8"));
        }

        @Override
        public void writeBytes(String name, byte[] value) {
            // Null is ignored; anything over 3,072,000 bytes (1024 * 3000) is stored as an error
            // text instead. A repeated name replaces the earlier blob.
            if (value == null) return;
            if (value.length > 1024 * 3000) {
                value = "Error: too large".getBytes(Charset.forName("UTF-8"));
            }
            blobs.put(name, value);
        }

        @Override
        public void writeString(String key, String value) {
            // Commas become ';' in keys and values and '=' becomes '-' in keys, so a pair cannot
            // break buildLog's key=value, layout. Values over 500 characters are cut to 500 except
            // for STACK_TRACE and ActivityTrace; null is stored as the text "null". Rewriting a
            // key keeps its first position in the LinkedHashMap.
            if (key == null) return;
            String fixedName = key;
            if (key.contains(",")) {
                fixedName = key.replace(',', ';');
            }
            if (fixedName.contains("=")) {
                fixedName = fixedName.replace('=', '-');
            }
            if (value != null && value.contains(",")) {
                value = value.replace(',', ';');
            }

            if (!"STACK_TRACE".equals(fixedName) && !"ActivityTrace".equals(fixedName) && value != null &&
                    value.length() > 500) {
                value = value.substring(0, 500);
            }
            params.put(fixedName, value == null ? "null" : value);
        }

        @Override
        public void writeFile(String key, File value) throws FileNotFoundException {
            // A missing file throws FileNotFoundException to the caller before anything is stored.
            writeStream(key, new FileInputStream(value));
        }

        @Override
        public void appendString(String name, String value) {
            // Goes through writeBytes, so the size limit applies and an existing blob of that name
            // is replaced.
            writeBytes(name, value.getBytes(Charset.forName("UTF-8")));
        }

        @Override
        public byte[] readBytes(String key) {
            return blobs.get(key);
        }

        private Map<String, byte[]> getBlobs() {
            return blobs;
        }

        @Override
        public void writeStream(String name, @NonNull InputStream fis) {
            // The whole stream is buffered first, so the size check in writeBytes sees the full
            // length.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            FileUtils.copyStream(fis, baos);
            writeBytes(name, baos.toByteArray());
        }

        public String getParam(String key) {
            return params.get(key);
        }

        private Map<String, byte[]> finish() throws IOException {
            // Under this Payload's lock it copies blobs, then stores a fresh crash.log in blobs
            // and in the copy; buildBundle reads crash.log from blobs, not from the returned map.
            synchronized (this) {
                Map<String, byte[]> clone = new HashMap<String, byte[]>(blobs);
                writeBytes("crash.log", buildLog());
                clone.put("crash.log", buildLog());
                return clone;
            }
        }
    }

    private class CrashFiles implements FileStore {

        @Override
        public File getFile(@NonNull String key) {
            // Only builds the path under dir; the file need not exist.
            return new File(dir, key);
        }

        @Override
        public void saveFile(@NonNull String name, @NonNull File file) throws IOException {
            File out = new File(dir, name);
            FileUtils.copyFile(file, out);
        }
    }

    public File getDir() {
        return dir;
    }

    /**
     * Order matters: directory files, then the has_/is_native flags, then blobs, and only then
     * finish, so crash.log includes every parameter written above, including "path_" ones added by
     * storeEntry.
     */
    public ByteBundle buildBundle(Context ctx, boolean addFiles) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ZipOutputStream zos = new ZipOutputStream(baos);
        boolean hasTrace = false;
        boolean hasDump = false;
        // The folder entry carries the trace hash in its zip comment, and the hash is also kept
        // under "trace" for restore.
        ZipEntry dir = new ZipEntry("crash/");
        String traceHash = ReportHelper.traceHash(throwable);
        if (traceHash != null) {
            dir.setComment("trace_hash:" + traceHash);
            hashes.put("trace", traceHash);
        }

        zos.putNextEntry(dir);
        if (addFiles) {
            File[] files = this.dir.listFiles();
            if (files != null) for (File f : files) {
                // Empty files are skipped.
                if (f.length() <= 0) continue;
                String name = f.getName();
                // The flags are set before the stored-copy check, so a file replaced by a "path_"
                // parameter still counts.
                if (DatabaseHelper.isDbFile(name)) hasDump = true;
                if (AnrCollector.isAnrFile(name)) hasTrace = true;
                Pair<String, String> prop = storeEntry(ctx, name, f, traceHash);
                if (prop != null) {
                    payload.writeString(prop.first, prop.second);
                    continue;
                }
                ZipEntry file = new ZipEntry(entryPath(name));
                zos.putNextEntry(file);
                FileUtils.copyStream(new FileInputStream(f), zos);
                zos.closeEntry();
            }
        }

        // The flags are written only when a STACK_TRACE parameter exists.
        String stackTrace = payload.getParam("STACK_TRACE");
        if (stackTrace != null) {
            payload.writeString("has_traces", hasTrace ? "1" : "0");
            payload.writeString("has_dump", hasDump ? "1" : "0");
            // A stack trace containing this marker sets is_native to "1".
            if (stackTrace.contains("*** *** *** *** *** ***")) {
                payload.writeString("is_native", "1");
            } else {
                payload.writeString("is_native", "0");
            }
        }

        Map<String, byte[]> blobs = payload.getBlobs();
        // Iterates the live blobs map; storeEntry and writeString only change params and hashes,
        // so the map is not modified during the loop.
        for (String key : blobs.keySet()) {
            byte[] bytes = blobs.get(key);
            // crash.log is added last, also when a bundle is built a second time (a failed upload)
            if (bytes == null || bytes.length == 0 || key.equals("crash.log")) continue;
            Pair<String, String> prop = storeEntry(ctx, key, bytes, traceHash);
            if (prop != null) {
                payload.writeString(prop.first, prop.second);
                continue;
            }
            ZipEntry file = new ZipEntry(entryPath(key));
            zos.putNextEntry(file);
            zos.write(bytes);
            zos.closeEntry();
        }

        // finish puts the new crash.log into blobs, which the next line reads.
        payload.finish();
        byte[] data = blobs.get("crash.log");
        zos.putNextEntry(new ZipEntry(entryPath("crash.log")));
        zos.write(data);
        zos.closeEntry();

        zos.flush();
        zos.close();

        // Returns the zip bytes together with the crash.log bytes.
        return new ByteBundle(baos.toByteArray(), data);
    }

    /**
     * Zips only in-memory blobs and crash.log, not directory files.
     */
    public ByteBundle buildBundle(Context ctx) throws IOException {
        return buildBundle(ctx, false);
    }

    @Override
    public void dump(String nameRegex, CrashTarget strategy) {
        // A null strategy unregisters the prefix; otherwise it replaces any earlier one.
        if (strategy == null) {
            strategies.remove(nameRegex);
        } else {
            strategies.put(nameRegex, strategy);
        }
    }

    /**
     * For every zip entry whose name starts with a registered prefix, records the given key
     * under the hashes selected by that prefix's {@link CrashTarget}.
     */
    public void restore(@NonNull Context context, byte[] data, @NonNull String trKey) {
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        ZipInputStream zis = new ZipInputStream(bais);
        ZipEntry entry;
        String path = null;
        try {
            // The canonical files directory is used only to reject entries whose names resolve
            // outside it, such as "../x"; nothing is extracted.
            path = context.getFilesDir().getCanonicalPath();
            // Null unless buildBundle computed a trace hash earlier on this instance.
            String traceHash = hashes.get("trace");
            while ((entry = zis.getNextEntry()) != null) {
                File f = new File(path, entry.getName());
                if (!f.getCanonicalPath().startsWith(path)) {
                    throw new SecurityException("Illegal Zip Entry Path: " + entry.getName());
                }

                String entryName = baseName(entry.getName());
                // Null for entries that were never hashed or that buildBundle replaced with a
                // "path_" parameter.
                String dataHash = hashes.get(entryName);
                for (String s : strategies.keySet()) {
                    // Every matching prefix gets a write, unlike storeEntry, which stops at the
                    // first hit.
                    if (entryName.startsWith(s)) {
                        CrashTarget select = strategies.get(s);
                        Log.v("hera.store", "select strategy " + select + " for entry " + entryName);
                        ReportHelper.write(context, s, traceHash, dataHash, select, trKey);
                    }
                }
            }
        } catch (IOException | SecurityException e) {
        } finally {
            // An IOException or an illegal path ends the scan; writes already made stay committed.
            FileUtils.closeQuietly(zis);
            FileUtils.closeQuietly(bais);
        }
    }

    public void clearDir() {
        try {
            // Removes dir itself as well; an IOException is ignored.
            FileUtils.deleteRecursive(dir);
        } catch (IOException ignored) {
        }
    }

    @Override
    public CrashStorage getStorage() {
        return payload;
    }

    /**
     * Keeps one SharedPreferences file per prefix ("crash_" + prefix) mapping hash keys to the key
     * given to restore.
     */
    @VisibleForTesting
    static class ReportHelper {

        /**
         * Looks up a stored value under the hashes selected by the strategy;
         * values older than {@code maxAge} are removed.
         */
        @SuppressLint("ApplySharedPref")
        private static String read(@NonNull Context ctx, @NonNull String pathRegex, @Nullable String traceHash,
                                   @Nullable String dataHash, @Nullable CrashTarget strategy) {
            if (strategy == null) return null;

            SharedPreferences preferences = ctx.getSharedPreferences(prefsName(pathRegex), Context.MODE_PRIVATE);
            // Cutoff instant: a stored value whose timestamp is not after it counts as expired.
            long now = System.currentTimeMillis() - maxAge;

            String[] s = new String[2];
            // STACK looks up the trace hash, REPORT the data hash, BOTH their concatenation, and
            // ANY tries the trace hash and then the data hash.
            switch (strategy) {
                case STACK:
                    s[0] = traceHash;
                    break;
                case REPORT:
                    s[0] = dataHash;
                    break;
                case BOTH:
                    s[0] = traceHash + dataHash;
                    break;
                case ANY:
                    s[0] = traceHash;
                    s[1] = dataHash;
                    break;
                default:
                    s = null;
                    break;
            }

            if (s != null) for (String k : s) {
                if (k != null) {
                    String v = preferences.getString(k, null);
                    if (v != null) {
                        long l = timestampOf(v);
                        // Expired values are removed with a synchronous commit and the lookup
                        // moves on to the next key.
                        if (l > now) {
                            return v;
                        } else {
                            preferences.edit().remove(k)
                                    .commit();
                        }
                    }
                }
            }

            return null;
        }

        /**
         * 1000 * 3600 * 24 * 30 = 2,592,000,000 ms.
         */
        private static long maxAge = 1000L * 3600 * 24 * 30; // 30 day

        // Seconds after the last '_' (before an optional ".zip"), as milliseconds.
        private static long timestampOf(String v) {
            long t = 0;
            // Values shorter than 15 characters, or with no parsable number, give 0 and so always
            // count as expired. Example: "x_1234567890.zip" gives "1234567890", i.e.
            // 1,234,567,890,000 ms.
            if (v == null || v.length() < 15) return t;
            try {
                int sep = v.lastIndexOf('_');
                boolean endWithSuffix = v.endsWith(".zip");
                String value = endWithSuffix ? v.substring(sep+1,
                        v.length() - 4) : v.substring(sep+1);
                t = Long.parseLong(value) * 1000;
            } catch (NumberFormatException | IndexOutOfBoundsException ignored) {
            }
            return t;
        }

        @VisibleForTesting
        static String md5File(File f) {
            return FileUtils.md5File(f);
        }

        @VisibleForTesting
        static String traceHash(@Nullable Throwable throwable) {
            // Hashes frames 0, 2 and 3 (frame 1 is skipped), each as Class.method(File) without
            // line numbers, so a crash at another line of the same methods hashes the same. With
            // two frames only frame 0 is used.
            if (throwable == null) return null;
            StackTraceElement[] stacks = throwable.getStackTrace();
            if(stacks.length == 0) return null;
            StringBuilder build = new StringBuilder(frameString(stacks[0]));
            if (stacks.length >= 3) build.append(frameString(stacks[2]));
            if (stacks.length >= 4) build.append(frameString(stacks[3]));
            return FileUtils.md5String(build.toString());
        }

        @VisibleForTesting
        static String md5Bytes(byte[] data) {
            return FileUtils.md5Bytes(data);
        }

        @SuppressLint("ApplySharedPref")
        @VisibleForTesting
        static void write(@NonNull Context ctx, @NonNull String pathRegex, @Nullable String traceHash,
                          @Nullable String dataHash, @Nullable CrashTarget strategy,
                          @NonNull String filePath) {
            if  (strategy == null) return;

            // ANY stores under both the data and the trace hash (d repeats a); BOTH stores under
            // the concatenation only when both hashes are non-empty.
            String a = null;
            String b = null;
            String d;
            switch (strategy) {
                case ANY:
                    a = TextUtils.isEmpty(dataHash) ? null : dataHash;
                    b = TextUtils.isEmpty(traceHash) ? null : traceHash;
                    d = a;
                    break;
                case BOTH:
                    if (TextUtils.isEmpty(dataHash) || TextUtils.isEmpty(traceHash)) d = null;
                    else d = traceHash + dataHash;
                    break;
                case STACK:
                    d = TextUtils.isEmpty(traceHash) ? null : traceHash;
                    break;
                case REPORT:
                    d = TextUtils.isEmpty(dataHash) ? null : dataHash;
                    break;
                default:
                    d = null;
                    break;
            }
            SharedPreferences preferences = ctx.getSharedPreferences(prefsName(pathRegex), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            // When the app's version code differs from the stored "a_v_c", every entry in this
            // file is dropped, so stored values never outlive a version change.
            int code = FileUtils.versionCode(ctx);
            if (code != preferences.getInt("a_v_c", -1)) {
                editor.clear();
                editor.putInt("a_v_c", code);
            }
            // With a default of 1, only a stored "h_r_v_c" other than 1 clears the file.
            if (1 != preferences.getInt("h_r_v_c", 1)) {
                editor.clear();
                editor.putInt("h_r_v_c", 1);
            }
            // An Editor applies clear before any put on commit, so these values survive a clear
            // issued above.
            if (d != null) editor.putString(d, filePath);
            if (a != null) editor.putString(a, filePath);
            if (b != null) editor.putString(b, filePath);
            editor.commit();
        }

        private static String frameString(StackTraceElement t) {
            // Example result: "a.B.run(B.java)", or "(Native Method)" / "(Unknown Source)" when no
            // file name applies.
            String fromWhere = "(";
            if (t.isNativeMethod()) fromWhere += "Native Method";
            else if (t.getFileName() != null) fromWhere += t.getFileName();
            else fromWhere += "Unknown Source";
            fromWhere += ")";
            String f = t.getClassName() + "." + t.getMethodName() + fromWhere;
            return f;
        }

        private static String prefsName(@NonNull String pathRegex) {
            return "crash_" + pathRegex;
        }
    }

    public static final Creator<CrashBundle> CREATOR = new Creator<CrashBundle>() {
        @Override
        public CrashBundle createFromParcel(Parcel source) {
            // Reads the path written by writeToParcel and deserializes the object from that file;
            // on failure it returns null.
            String path = source.readString();
            FileInputStream in = null;
            ObjectInputStream ois = null;
            CrashBundle bundle = null;
            try {
                in = new FileInputStream(path);
                ois = new ObjectInputStream(in);
                bundle = (CrashBundle) ois.readObject();
            } catch (IOException | ClassNotFoundException e) {
                e.printStackTrace();
            } finally {
                FileUtils.closeQuietly(ois);
                FileUtils.closeQuietly(in);
            }
            return bundle;
        }

        @Override
        public CrashBundle[] newArray(int size) {
            return new CrashBundle[size];
        }
    };
}
