/*
 * Resolves and maintains the app-private crash directories: hera under the files directory holds
 * zips, timestamp directories and the bundle directory; crash sits under the files directory;
 * ndk_crash comes from Context.getDir and holds native logs. Getters such as getHeraDir and
 * getNdkDir create their directory on demand, so callers need no prior setup. The cleanup methods
 * delete legacy locations, stale non-zip entries, or anything older than the expiry time from
 * ConfigHelper, ignoring deletion failures.
 */
package app.crash2;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.fileutil.core.FileUtils;

public class CrashPaths {
    /**
     * 创建一个时间戳对应的路径
     * 
     * @param context 底层
     * @return 返回对应的路径
     */
    public static File createTimestampDir(Context context) {
        // Named by the current millisecond, so getZipFile later gives a zip whose name
        // parseTimestamp reads as milliseconds; two calls within the same millisecond share one
        // directory.
        String name = String.valueOf(System.currentTimeMillis());
        File dir = new File(getBaseDir(context), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    static File getBaseDir(Context context) {
        return getHeraDir(context);
    }

    /**
     * 清除超过10分钟未修改的非zip文件
     *
     * @param context 底层
     */
    static void cleanStaleFiles(Context context) {
        List<File> files = CrashFiles.listNonZipFiles(context);
        // 创建一个日期 -- 日期格式转换实例
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // 获取当前给时间
        long t = System.currentTimeMillis();
        // Every non-zip entry of hera, file or directory, that has gone unmodified for more than
        // ten minutes is removed recursively; for example, a timestamp directory last written
        // eleven minutes ago goes, and for a directory its own modification time is what counts.
        for (File file : files) {
            boolean needDelete = t - file.lastModified() > TimeUnit.MINUTES.toMillis(10l);
            if (needDelete) {
                try {
                    FileUtils.deleteRecursively(file);
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * 获取一个日志文件
     * 
     * @param context 底层
     * @param dir 文件目录
     * @return 返回日志文件
     */
    public static File getZipFile(Context context, File dir) {
        // Maps a directory to a zip in hera with the same name, so directory 12345 gives
        // hera/12345.zip.
        String name = dir.getName();
        return new File(getHeraDir(context), name + ".zip");
    }

    /**
     * 清除之前的日志文件
     * 
     * @param context 底层
     */
    static void clearLegacyDirs(Context context) {
        // getExternalFilesDir can return null when external storage is unavailable, hence the
        // check.
        File dir = context.getExternalFilesDir(null);
        if (dir != null) {
            File oldDir = new File(dir, "crash");
            if (oldDir.exists()) {
                try {
                    FileUtils.deleteRecursively(oldDir);
                } catch (IOException e) {
                }
            }
        }
        File oldDir = new File(context.getFilesDir(), "crash");
        if (oldDir.exists()) {
            try {
                FileUtils.deleteRecursively(oldDir);
            } catch (IOException e) {
            }
        }
        // Deleting files/hera removes every zip and timestamp directory; getHeraDir recreates the
        // directory on its next call.
        File oldDir2 = new File(context.getFilesDir(), "hera");
        if (oldDir2.exists()) {
            try {
                FileUtils.deleteRecursively(oldDir2);
            } catch (IOException e) {
            }
        }
        // Context.getDir creates the directory if needed, so this check normally passes and the
        // ndk_crash contents are wiped; getNdkDir recreates the directory only after a delete that
        // did not throw.
        oldDir2 = context.getDir("ndk_crash", 0);
        if (oldDir2.exists()) {
            try {
                FileUtils.deleteRecursively(oldDir2);
                getNdkDir(context);
            } catch (IOException e) {
            }
        }
    }

    public static void prepareDirs(Context context) {
        getHeraDir(context);
        getNdkDir(context);
    }

    static File getHeraDir(Context context)
    {
        // The result of mkdir is ignored; the same File is returned either way.
        File dir = new File(context.getFilesDir(), "hera");
        if (!dir.exists()) {
            dir.mkdir();
        }
        return dir;
    }

    static File getCrashDir(Context context, boolean create)
    {
        // With create false the File is returned without touching the disk, which lets
        // clearNonZipFiles check it and delete it.
        File dir = new File(context.getFilesDir(), "crash");
        if ((create) && (!dir.exists())) {
            dir.mkdir();
        }
        return dir;
    }

    /**
     * 清除所有过期的日志
     * 
     * @param context 底层
     */
    public static void cleanExpired(Context context) {
        // A value of zero or less turns expiry off.
        long expiredTs = ConfigHelper.getExpireTime(context);
        // 过期时间小于0，直接退出结束
        if (expiredTs <= 0) {
            return;
        }
        // 获得特殊目录：在Android中文件是保存的
        File heraDir = new File(context.getFilesDir(), "hera");
        // heraDir is built without getHeraDir, so a missing hera is not created here, whereas
        // getDir does create ndk_crash when it is absent.
        File legacyCrashDir = context.getDir("ndk_crash", 0);
        // 过期时间在当前时间之后时，全部删除
        if (expiredTs > System.currentTimeMillis()) {
            // The directories themselves are removed; later calls to getHeraDir and getNdkDir
            // recreate them.
            try {
                FileUtils.deleteRecursively(heraDir);
            } catch (IOException e) {
            }
            try {
                FileUtils.deleteRecursively(legacyCrashDir);
            } catch (IOException e) {
            }
        } else {
            if (heraDir.exists()) {
                File[] files = heraDir.listFiles();
                if (files != null) {
                    for (File file : files) {
                        // Every entry ending in .zip is checked, file or directory, and its name
                        // is read as milliseconds; a name that parses to 0 is below the positive
                        // expiredTs and is deleted.
                        if (file.getName().endsWith(".zip")) {
                            File f2 = file;
                            String fileName = FileUtils.getBaseName(f2.getName());

                            long ts = CrashFiles.parseTimestamp(fileName);
                            // 如果当前文件的时间小于过期时间，则删除
                            if (ts < expiredTs) {
                                try {
                                    FileUtils.deleteRecursively(f2);
                                } catch (IOException e) {}
                            }
                        }
                    }
                }
            }
            if (legacyCrashDir.exists()) {
                File[] flies = legacyCrashDir.listFiles();
                if (flies != null) {
                    int n = flies.length;
                    for (int i = 0; i < n; i += 1) {
                        File logFile = flies[i];
                        if (logFile.getName().endsWith(".log")) {
                            File f2 = logFile;
                            String fileName = FileUtils.getBaseName(f2.getName());
                            // Log names count seconds, so they are scaled to milliseconds first:
                            // with expiredTs 50000000, base name 40000 gives 40000000 and the log
                            // is deleted, while 60000 gives 60000000 and the log stays.
                            long ts = 1000L * CrashFiles.parseTimestamp(fileName);
                            if (ts < expiredTs) {
                                try {
                                    FileUtils.deleteRecursively(f2);
                                } catch (IOException e) {}
                            }
                        }
                    }
                }
            }
        }
    }

    // 返回NDK目录
    static File getNdkDir(Context context) {
        // getDir already creates the directory; mkdirs covers the case where it is still missing.
        File file = context.getDir("ndk_crash", 0);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    
    public static File getBundleDir(Context context) {
        long t = System.currentTimeMillis();
        File dir = new File(getBaseDir(context), "bundle");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Only hera/bundle is created here, not the returned path named by the current
        // millisecond; hera/bundle is a non-zip entry, so cleanStaleFiles and clearNonZipFiles can
        // remove it whole.
        return new File(dir, String.valueOf(t));
    }
}
