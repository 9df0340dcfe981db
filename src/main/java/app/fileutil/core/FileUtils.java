package app.fileutil.core;

import android.content.Context;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.zip.ZipFile;

import app.crash.bean.UploadParams;

import org.welbetra.support.ProcessInfo;

/**
 * File, digest, process and network helpers of the crash packages.
 */
public final class FileUtils {

    public enum LibraryKind { NORMAL, NATIVE, SILENT }

    public enum NetworkType { NONE, WIFI, CELLAR }

    public static String getProcessName() {
        return ProcessInfo.getProcessName();
    }

    public static String currentProcessName() {
        return getProcessName();
    }

    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Throwable e) {
            return -1;
        }
    }

    public static int versionCode(Context context) {
        return getAppVersionCode(context);
    }

    public static boolean isAlwaysFinishActivity(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0) != 0;
    }

    public static String androidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static NetworkType getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return NetworkType.NONE;
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkType.WIFI : NetworkType.CELLAR;
    }

    /** The upload folder name of a package for a kind of crash, e.g. "pkg_native". */
    public static String getLibDir(String packageName, LibraryKind kind) {
        return withKind(packageName, kind);
    }

    public static String withKind(String appId, LibraryKind kind) {
        return kind == LibraryKind.NORMAL ? appId : appId + "_" + kind.name().toLowerCase();
    }

    public static LibraryKind kindOf(UploadParams params) {
        for (LibraryKind kind : LibraryKind.values()) {
            if (kind != LibraryKind.NORMAL && params.appId != null && params.appId.endsWith("_" + kind.name().toLowerCase())) {
                return kind;
            }
        }
        return LibraryKind.NORMAL;
    }

    public static String defaultInstallId(Context context) {
        String id = androidId(context);
        return id == null ? "" : id;
    }

    public static String getBaseName(String name) {
        int i = name.lastIndexOf('.');
        return i > 0 ? name.substring(0, i) : name;
    }

    public static String getFileKey(File file) {
        return md5String(file.getName());
    }

    public static void writeBytes(byte[] data, File file) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(data);
        } finally {
            closeQuietly(out);
        }
    }

    public static String readFileToString(File file) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copyAndClose(new FileInputStream(file), out);
            return new String(out.toByteArray(), Charset.forName("UTF-8"));
        } catch (IOException e) {
            return null;
        }
    }

    /** Copies and closes the input; a read failure stops the copy. */
    public static void copyStream(InputStream in, OutputStream out) {
        try {
            copyAndClose(in, out);
        } catch (IOException ignored) {
        }
    }

    private static void copyAndClose(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        try {
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } finally {
            closeQuietly(in);
        }
    }

    public static void copyFile(File from, File to) throws IOException {
        FileOutputStream out = new FileOutputStream(to);
        try {
            copyAndClose(new FileInputStream(from), out);
        } finally {
            closeQuietly(out);
        }
    }

    public static void deleteRecursively(File file) throws IOException {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        if (file.exists() && !file.delete()) {
            throw new IOException("cannot delete " + file);
        }
    }

    public static void deleteRecursive(File file) throws IOException {
        deleteRecursively(file);
    }

    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static void closeZipFile(ZipFile zip) {
        closeQuietly(zip);
    }

    public static byte[] getSignatureDigest(Signature[] signatures) throws Exception {
        MessageDigest md = MessageDigest.getInstance("MD5");
        for (Signature s : signatures) {
            md.update(s.toByteArray());
        }
        return md.digest();
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    public static String md5Bytes(byte[] data) {
        try {
            return bytesToHex(MessageDigest.getInstance("MD5").digest(data));
        } catch (Exception e) {
            return null;
        }
    }

    public static String md5String(String s) {
        return md5Bytes(s.getBytes(Charset.forName("UTF-8")));
    }

    public static String hashBytes(byte[] data) {
        return md5Bytes(data);
    }

    public static String md5File(File f) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copyAndClose(new FileInputStream(f), out);
            return md5Bytes(out.toByteArray());
        } catch (IOException e) {
            return null;
        }
    }

    public static String fileMd5(File f) {
        return md5File(f);
    }

    public static final class UserAgent {
        public static String build() {
            return "Android/" + Build.VERSION.RELEASE + " (" + Build.MODEL + ")";
        }
    }
}
