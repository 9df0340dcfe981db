/*
 * Manages crash artifacts on disk: zip reports in the hera directory and native .log files in the
 * ndk_crash directory, with locations taken from CrashPaths. listZipFiles and listLogFiles return
 * these files sorted oldest first by the timestamp parsed from each name. trimZipFiles and
 * trimLogs rely on that order when they delete expired files and then the oldest surplus.
 * iterateBundles turns each log file into a ByteBundle lazily by running the collectors over its
 * text, and writeBundle stores a built bundle's key bytes.
 */
package app.crash2;

import android.content.Context;

import androidx.annotation.NonNull;

import org.zalronor.crash.collector.AnrCollector;
import org.zalronor.crash.collector.BasicInfoCollector;
import org.zalronor.crash.collector.BuildPropCollector;
import org.zalronor.crash.collector.LogcatCollector;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.crash.bean.UploadParams;
import app.fileutil.core.FileUtils;

public class CrashFiles {
    /**
     * The trim methods keep at most maxFileCount - 1 files, so nine with this value.
     */
    private static int maxFileCount = 10;
    /**
     * Five days in milliseconds, subtracted from the current time to get the cutoff in trimLogs
     * and trimZipFiles.
     */
    private static long maxAgeMillis = TimeUnit.DAYS.toMillis(5);
    /**
     * Orders files ascending by the number parseTimestamp reads from the base name, so index 0 is
     * the oldest file; names that do not parse count as 0 and sort first.
     */
    private static Comparator<File> timestampComparator = new Comparator<File>() {
        @Override
        public int compare(File a, File b) {
            long tsa = CrashFiles.parseTimestamp(FileUtils.getBaseName(a.getName()));
            long tsb = CrashFiles.parseTimestamp(FileUtils.getBaseName(b.getName()));
            return Long.compare(tsa, tsb);
        }
    };

    /**
     * 清理过期和过多的日志
     */
    public static void trimLogs(Context context) {
        List<File> files = listLogFiles(context);
        // 获取最早保留时间
        long minTimeExit = System.currentTimeMillis() - maxAgeMillis;
        // Log names are read as whole seconds: the base name times 1000 is compared with the
        // millisecond cutoff, so base name 100 becomes 100000 ms; a base name that is not a plain
        // number throws, and that file is deleted too.
        for (File file : files) {
            try {
                // 过期则删除
                if (Long.parseLong(FileUtils.getBaseName(file.getName())) * 1000L < minTimeExit) {
                    file.delete();
                }
            } catch (NumberFormatException e) {
                file.delete();
            }
        }

        // Listed again so the count leaves out the files just deleted and the list is still sorted
        // oldest first.
        files = listLogFiles(context);
        // 判断文件是否过多
        int filesSize = files.size();
        // n is how many of the oldest files to drop so that at most maxFileCount - 1 remain: 12
        // files give n = 3 and leave 9; with 9 or fewer, n is zero or negative and nothing is
        // deleted.
        int n = filesSize + 1 - maxFileCount;
        int i = 0;
        for (;;) {
            if (i >= n) {
                break;
            }
            // 超过10个保留最近的
            File file = files.get(i);
            file.delete();
            i++;
        }
    }

    /**
     * 忽略zip文件类型
     */
    static List<File> listNonZipFiles(Context context) {
        // Keeps every entry of the hera directory except regular files ending in .zip, so
        // subdirectories are included, such as the timestamp directories and the bundle directory,
        // even one whose name ends in .zip; the order is whatever listFiles returns.
        List<File> result = new ArrayList<>();
        File[] files = CrashPaths.getHeraDir(context).listFiles();
        // listFiles gives null when the directory cannot be listed, which yields an empty list.
        if (files != null) {
            for (File file : files) {
                if (!file.isFile() || !file.getName().endsWith(".zip")) {
                    result.add(file);
                }
            }
        }
        return result;
    }

    public static void clearNonZipFiles(Context context) {
        // Each non-zip entry is removed recursively; a failure on one entry is ignored so the
        // remaining entries are still tried.
        List<File> files = listNonZipFiles(context);
        for (File file : files) {
            try {
                FileUtils.deleteRecursively(file);
            } catch (IOException e) {}
        }

        // create is false, so the crash directory is only looked up, not made, before it is
        // deleted.
        File ndkDir = CrashPaths.getCrashDir(context, false);
        if (ndkDir.exists()) {
            try {
                FileUtils.deleteRecursively(ndkDir);
            } catch (IOException | IllegalArgumentException e) {}
        }
    }

    public static long parseTimestamp(String name) {
        long result = 0L;
        // Names shorter than five characters give 0, as does any name whose text after the last
        // underscore, minus a trailing .zip, is not a number. For example, "a_12345" gives 12345,
        // and "12345.zip" has no underscore, so sep is -1 and the whole stem 12345 is parsed.
        if (name != null && name.length() >= 5) {
            try {
                int sep = name.lastIndexOf('_');
                String timestampStr;
                if (name.endsWith(".zip")) {
                    timestampStr = name.substring(sep + 1, name.length() - 4);
                } else {
                    timestampStr = name.substring(sep + 1);
                }

                result = Long.parseLong(timestampStr);
            } catch (NumberFormatException | IndexOutOfBoundsException e) {
            }
        }
        return result;
    }

    public static void trimZipFiles(Context context) {
        List<File> files = listZipFiles(context);
        // Zip names are read as milliseconds and compared with the cutoff unscaled; a name that
        // parses to 0 falls before the cutoff and is deleted.
        long minTime = System.currentTimeMillis() - maxAgeMillis;
        for (File file : files) {
            String fileName = FileUtils.getBaseName(file.getName());
            long ts = parseTimestamp(fileName);
            if (ts < minTime) {
                file.delete();
            }
        }

        // A fresh sorted listing gets the same surplus rule as in trimLogs: at most maxFileCount -
        // 1 zips remain, and the oldest go first.
        files = listZipFiles(context);
        int i = 0;
        for (int n = files.size() + 1 - maxFileCount; i < n; i++) {
            File file = files.get(i);
            file.delete();
        }

    }

    @NonNull
    public static List<File> listZipFiles(Context context) {
        List<File> files = new ArrayList<>();
        File[] children = CrashPaths.getHeraDir(context).listFiles();
        if (children != null) {
            for (File file : children) {
                if (file.isFile() && file.getName().endsWith(".zip")) {
                    files.add(file);
                }
            }
        }
        // Sorting here gives callers oldest-first order; the list is empty, not null, when the
        // directory has no zips or cannot be listed.
        Collections.sort(files, timestampComparator);
        return files;
    }

    public static Iterator<ByteBundle> iterateBundles(final Context context, final UploadParams params) {
        // The log list is captured once, at call time; files added later are not visited, and each
        // next() reads a single file.
        final List<File> files = listLogFiles(context);

        return new Iterator<ByteBundle>() {
            private Iterator<File> fileIterator = files.iterator();
            // The collectors are created once per iterator and reused for every file.
            private BasicInfoCollector basicCollector = new BasicInfoCollector(context,
                    new BasicInfoCollector.InfoProvider() {
                        @Override
                        public String getChannelId() {
                            return params.channel;
                        }

                        @Override
                        public String getOccurTime() {
                            // currentFile is the file that loadBundle is working on, so the occur
                            // time is that file's name without its last extension: "12345.log"
                            // gives "12345", and a name whose only dot is its first character is
                            // kept whole.
                            String fileName = currentFile.getName();
                            int index = fileName.lastIndexOf(".");
                            if (index > 0) {
                                fileName = fileName.substring(0, index);
                            }
                            return fileName;
                        }

                        @Override
                        public String getVersionName() {
                            return params.version;
                        }

                        @Override
                        public String getAppId() {
                            return params.appId;
                        }
                    });
            private BuildPropCollector buildPropCollector = new BuildPropCollector();
            private AnrCollector anrCollector = new AnrCollector(context);
            private LogcatCollector logcatCollector = new LogcatCollector();

            private File currentFile;

            private ByteBundle loadBundle(final File file) {
                currentFile = file;
                // Returns null when the read gives null or empty text, so no bundle is built for
                // an empty log.
                String content = FileUtils.readFileToString(file);
                if (content == null || content.length() == 0) {
                    return null;
                }
                // Each call creates a new timestamp directory under hera through ReportUtils; that
                // directory is a non-zip entry, so clearNonZipFiles or cleanStaleFiles can later
                // remove it.
                CrashBundle bundle = ReportUtils.createCrashBundle(context, null);
                // The log text reaches the collectors as a Throwable whose
                // printStackTrace(PrintWriter) writes the file content and then a marker line, so
                // a collector that prints this stack trace records the native log.
                Throwable attachedThrowable = new Throwable() {
                    @Override
                    public void printStackTrace(PrintWriter s) {
                        s.write(content);
                        s.write("\n**fallback native report**\n");
                    }
                };
                // Each collector is guarded separately, so one that throws does not stop the
                // others from adding to the bundle.
                try {
                    basicCollector.onCrash(bundle, null, attachedThrowable);
                } catch (Throwable e) {
                }
                try {
                    buildPropCollector.onCrash(bundle, null, attachedThrowable);
                } catch (Throwable e) {
                }
                try {
                    anrCollector.onCrash(bundle, null, attachedThrowable);
                } catch (Throwable e) {
                }
                try {
                    logcatCollector.onCrash(bundle, null, attachedThrowable);
                } catch (Throwable e) {
                }

                // A failing build also ends in null, so next() can return null and callers must
                // skip such elements.
                try {
                    return bundle.buildBundle(context);
                } catch (Throwable e) {
                }
                return null;
            }

            @Override
            public boolean hasNext() {
                return fileIterator.hasNext();
            }

            @Override
            public ByteBundle next() {
                return loadBundle(fileIterator.next());
            }

            @Override
            public void remove() {
                // currentFile is set only in loadBundle, so remove deletes the file handed out by
                // the latest next() and must follow a next() call.
                currentFile.delete();
            }
        };
    }

    public static void writeBundle(Context context, CrashBundle bundle, File crashDir) {
        if (bundle == null) {
            return;
        }
        // An existing target is deleted first; File.delete removes only a file or an empty
        // directory.
        if (crashDir.exists()) {
            crashDir.delete();
        }
        // Only the key bytes of the built bundle are written, to the crashDir path itself; an
        // IOException is swallowed, so the caller gets no sign of failure.
        try {
            ByteBundle byteBundle = bundle.buildBundle(context);
            FileUtils.writeBytes(byteBundle.key, crashDir);
        } catch (IOException e) {}
    }

    static List<File> listLogFiles(Context context) {
        List<File> files = new ArrayList<>();
        // getNdkDir creates the directory if it is missing; only regular .log files are collected,
        // and they are sorted oldest first.
        File ndkDir = CrashPaths.getNdkDir(context);
        if (ndkDir.exists() && ndkDir.isDirectory()) {
            File[] children = ndkDir.listFiles();
            if (children != null) {
                for (File file : children) {
                    if (file.isFile() && file.getName().endsWith(".log")) {
                        files.add(file);
                    }
                }
            }
        }

        Collections.sort(files, timestampComparator);
        return files;
    }
}
