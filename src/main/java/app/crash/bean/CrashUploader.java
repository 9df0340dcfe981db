/*
 * Uploads stored crash reports to params.host in three passes inside upload(): first the current
 * CrashBundle, then saved zip files that contain crash/crash.log, then native crash bundles listed
 * by CrashFiles. Each upload gets a SignedRequest from buildSignedRequest, and postRequest sends
 * it as a text/plain POST whose body is two URL-safe Base64 parts joined by "@". If the current
 * bundle fails to upload, it is written to a zip so a later run can retry it. Zips and native
 * bundles are removed only after they upload, and the upload methods are synchronized on the
 * instance.
 */
package app.crash.bean;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.VisibleForTesting;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import app.crash2.ByteBundle;
import app.crash2.CrashBundle;
import app.crash2.CrashFiles;
import app.crash2.CrashPaths;
import app.fileutil.core.FileUtils;

public class CrashUploader {
    private final Context context;
    private final UploadParams params;

    public CrashUploader(Context context, UploadParams params) {
        this.context = context;
        this.params = params;
    }

    /**
     * Builds a new client on each call with 10 s connect, 60 s write and 30 s read timeouts. Any
     * Throwable is swallowed and reported as false, so callers get true only for a successful
     * (2xx) response. The response is closed whenever it exists so its connection is released.
     */
    private static boolean postRequest(RequestBody body, SignedRequest req) {
        Response resp = null;
        try {
            OkHttpClient httpClient = (new OkHttpClient.Builder()).connectTimeout(10, TimeUnit.SECONDS).writeTimeout(60, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).retryOnConnectionFailure(true).build();
            // The Base64 query from buildSignedRequest travels as the single p parameter appended
            // after "?".
            String url = req.host + "?p=" + req.query;
            resp = httpClient.newCall((new Request.Builder()).removeHeader("User-Agent").addHeader("User-Agent", FileUtils.UserAgent.build()).url(url).post(body).build()).execute();
        } catch (Throwable e) {
            //  do nothing
        }

        boolean success = resp != null && resp.isSuccessful();
        if (resp != null) {
            resp.close();
        }

        return success;
    }

    /**
     * The tag is the file's key and the body pairs the extracted crash.log bytes with the whole
     * file read as a string. Returns false without sending anything when the file cannot be read
     * to a string.
     */
    private synchronized boolean uploadFile(File file, byte[] bytes, UploadParams params) {
        SignedRequest req = this.buildSignedRequest(FileUtils.getFileKey(file), params, bytes);
        String crashLog = FileUtils.readFileToString(file);
        if (crashLog == null) {
            return false;
        } else {
            // "@" is not in the URL-safe Base64 alphabet (letters, digits, "-", "_"), so it splits
            // the two parts without ambiguity.
            String postData = encodeBytes(bytes) + "@" + encodeString(crashLog);
            RequestBody body = RequestBody.create(MediaType.parse("text/plain"), postData.getBytes(Charset.forName("UTF-8")));
            boolean success = postRequest(body, req);
            return success;
        }
    }

    /**
     * Reads back the prefix that resolveFile adds: "Native_a.zip" gives NATIVE, "Ext_a.zip" gives
     * SILENT, and any other name gives NORMAL.
     */
    private FileUtils.LibraryKind getLibraryKind(File f) {
        if (f.getName().startsWith("Native_")) {
            return FileUtils.LibraryKind.NATIVE;
        }
        if (f.getName().startsWith("Ext_")) {
            return FileUtils.LibraryKind.SILENT;
        }
        return FileUtils.LibraryKind.NORMAL;
    }

    /**
     * Returns null for a null bundle or when buildBundle throws IOException, and upload() then
     * skips the bundle. The Wi-Fi flag tells the bundle which network type is active.
     */
    private ByteBundle loadBundle(CrashBundle bundle) {
        if (bundle == null) {
            return null;
        }
        boolean wify = FileUtils.getNetworkType(context) == FileUtils.NetworkType.WIFI;
        ByteBundle result = null;
        try {
            result = bundle.buildBundle(context, wify);
            discard(result.key);
        } catch (IOException e) {
        }
        return result;
    }

    private void discard(byte[] key) {
    }

    private static String encodeString(String str) {
        return encodeBytes(str.getBytes(Charset.forName("UTF-8")));
    }

    /**
     * URL_SAFE, NO_PADDING and NO_WRAP give output with no "+", "/", "=" or newlines, for example
     * 2 bytes encode to 3 characters instead of 4.
     */
    private static String encodeBytes(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    /**
     * The tag is a hash of the key and the body is data then key. The request is returned together
     * with the result because upload() needs its summary.
     */
    private synchronized UploadResult uploadData(byte[] key, byte[] data, UploadParams params) {
        SignedRequest request = this.buildSignedRequest(FileUtils.hashBytes(key), params, data);
        String postData = encodeBytes(data) + "@" + encodeBytes(key);
        RequestBody body = RequestBody.create(MediaType.parse("text/plain"), postData.getBytes(Charset.forName("UTF-8")));
        boolean success = postRequest(body, request);
        return new UploadResult(request, success);
    }

    /**
     * Only the NATIVE kind renames the target, for example crash.zip becomes Native_crash.zip, so
     * getLibraryKind gives NATIVE again when the zip is read on a later run.
     */
    private File resolveFile(UploadParams params, File file) {
        FileUtils.LibraryKind kind = FileUtils.kindOf(params);
        switch (kind) {
            case NATIVE:
                return new File(file.getParentFile(), "Native_" + file.getName());
            default:
                return file;
        }
    }

    @VisibleForTesting
    public SignedRequest buildSignedRequest(String tag, UploadParams params, byte[] obj) {
        // The sign is the MD5 of "appId_tag_mobile", so it changes with both the app id and the
        // per-upload tag.
        String sign = FileUtils.md5String(params.appId + "_" + tag + "_mobile");
        // Seconds since the epoch, cast to int for the %d field.
        int timestamp = (int) (System.currentTimeMillis() / 1000L);
        String deviceId = params.installId;
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = FileUtils.defaultInstallId(context);
        }

        String body = new String(obj, Charset.forName("utf-8"));
        String exceptionInfo = Base64.encodeToString(body.getBytes(Charset.forName("utf-8")), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        // Locale.US keeps the %d timestamp in ASCII digits whatever the device locale is.
        String query = String.format(Locale.US, "sp=%s&o=%s&i=%s&v=%s&c=%s&t=%d&n=%s", params.appId, "android", deviceId, params.version, params.channel, timestamp, sign);
        // With version "1.0", appId "7", device "d" and channel "c" this gives
        // "1.0_android_7_d_c_<sign>_<t>".
        String summary = params.version + "_android_" + params.appId + "_" + deviceId + "_" + params.channel + "_" + sign + "_" + timestamp;
        query = Base64.encodeToString(query.getBytes(), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        return new SignedRequest(params.host, query, summary);
    }

    /**
     * Returns false when params is null, when the current bundle fails, or when any zip is neither
     * uploaded nor invalid. The result of the native bundle pass does not affect the return value.
     */
    public boolean upload() {
        UploadParams params = this.params;
        if (params == null) {
            return false;
        } else {
            CrashFiles.trimZipFiles(context);

            // Handle the CrashBundle
            CrashBundle bundle = params.bundle;
            if (bundle != null) {
                ByteBundle bytes = loadBundle(bundle);
                if (bytes != null && bytes.data != null && bytes.data.length > 0) {
                    UploadResult resp = uploadData(bytes.key, bytes.data, params);
                    String chalkyBugSummary = resp.request.summary;
                    // On failure the bundle is saved as a zip, with the Native_ prefix if the kind
                    // is NATIVE, and the method returns at once, so this run skips both the older
                    // zips and the native bundles.
                    if (chalkyBugSummary == null || !resp.success) {
                        File d = CrashPaths.getZipFile(context, bundle.getDir());
                        File d2 = resolveFile(params, d);
                        CrashFiles.writeBundle(context, bundle, d2);
                        bundle.clearDir();
                        CrashFiles.clearNonZipFiles(context);
                        return false;
                    }
                    // Success hands the key and server summary back to the bundle before its
                    // directory is cleared.
                    bundle.restore(context, bytes.key, chalkyBugSummary);
                    bundle.clearDir();
                }
            }

            // Handle the previous crash zips
            CrashPaths.prepareDirs(context);
            List<File> zipLog = CrashFiles.listZipFiles(context);
            int total = zipLog.size();
            int success = 0, invalid = 0;
            // Each zip is uploaded with an appId adjusted by the kind taken from its name prefix.
            // A failed upload leaves the file in place so a later run retries it.
            for (File f : zipLog) {
                ZipFile reader = null;
                try {
                    reader = new ZipFile(f);
                    ZipEntry crash_log = reader.getEntry("crash/crash.log");
                    if (crash_log == null) {
                        throw new IOException("this zip\u00a0not contains crash.log.");
                    }
                    InputStream in = reader.getInputStream(crash_log);
                    ByteArrayOutputStream out = new ByteArrayOutputStream();

                    FileUtils.copyStream(in, out);
                    byte[] data = out.toByteArray();
                    boolean uploadSuccess = uploadFile(f, data, new UploadParams(params, getLibraryKind(f)));
                    if (uploadSuccess) {
                        success++;
                        f.delete();
                    }
                } catch (IOException ioe) {
                    invalid++;
                    f.delete();
                } finally {
                    // The reader is still null here if the ZipFile constructor threw.
                    FileUtils.closeZipFile(reader);
                }
            }

            // Handle the previous native crashes
            CrashFiles.trimLogs(context);
            Iterator<ByteBundle> iterator = CrashFiles.iterateBundles(context, params);
            while (iterator.hasNext()) {
                ByteBundle pair = iterator.next();
                // Empty entries are dropped without being sent, while failed uploads stay in the
                // iterator's source for a later run.
                if (pair == null || pair.data == null || pair.data.length <= 0) {
                    iterator.remove();
                    continue;
                }
                UploadParams thisParams = new UploadParams(params, FileUtils.LibraryKind.NATIVE);
                boolean succ = uploadData(pair.key, pair.data, thisParams).success;
                if (!succ) {
                    continue;
                }
                iterator.remove();
                discard(pair.key);
            }

            CrashFiles.clearNonZipFiles(context);

            // With 3 zips, 1 uploaded, 1 invalid and 1 failed, 2 is not 3, so the result is false.
            // An empty list gives 0 == 0, so the result is true.
            if (success + invalid == total) {
                return true;
            }
            return false;
        }
    }

    /**
     * Holds the target host, the Base64-encoded query sent as p, and the readable summary that
     * upload() passes to CrashBundle.restore.
     */
    static class SignedRequest {
        public final String host;
        public final String query;
        public final String summary;

        private SignedRequest(String host, String query, String summary) {
            this.host = host;
            this.query = query;
            this.summary = summary;
        }

    }

    private static class UploadResult {
        public final SignedRequest request;
        public final boolean success;

        private UploadResult(SignedRequest request, boolean success) {
            this.request = request;
            this.success = success;
        }

    }
}
