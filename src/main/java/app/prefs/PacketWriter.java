/*
 * An uncaught-exception handler that decides for each crash whether to capture it. It builds an
 * ExceptionChain snapshot of the throwable and passes it to the CrashFilter. If the filter accepts
 * it, the throwable is saved through CrashRecorder and the process exits with status 0, so the
 * wrapped handler never runs. If the filter rejects it, the thread and throwable go on to the
 * wrapped handler unchanged.
 */
package app.prefs;

import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import app.policy.CrashFilter;
import app.policy.ExceptionChain;
import app.crash2.CrashRecorder;

public class PacketWriter implements Thread.UncaughtExceptionHandler, VipCyclePayPresenter {
    private final Thread.UncaughtExceptionHandler defaultHandler;
    private final CrashFilter filter;

    PacketWriter(Thread.UncaughtExceptionHandler defaultHandler, CrashFilter filter) {
        this.defaultHandler = defaultHandler;
        this.filter = filter;
    }

    /**
     * The stack trace comes from printStackTrace into a StringWriter, so it includes the "Caused
     * by" sections. Top-level strings that are null become empty strings, but cause messages are
     * kept as returned and may be null.
     */
    public static ExceptionChain buildExceptionInfo(@NonNull Thread thread, @NonNull Throwable ex, boolean isMainThread) {
        Class exceptionClazz = ex.getClass();
        String classname = exceptionClazz != null ? exceptionClazz.getName() : null;
        String message = ex.getMessage();

        StringWriter writer = new StringWriter();
        ex.printStackTrace(new PrintWriter(writer));
        String stackTrace = writer.toString();

        String threadName = thread.getName();

        List<String> causesMessages = new ArrayList<>();
        List<String> causesClassNames = new ArrayList<>();
        int exLength = 0;
        // 最多回溯11层
        while (ex != null && exLength <= 10) {
            exLength++;
            // 日志消息
            String causeMessage = ex.getMessage();
            causesMessages.add(causeMessage);

            // 类名
            exceptionClazz = ex.getClass();
            if (exceptionClazz != null) {
                String className = exceptionClazz.getName();
                if (className != null) {
                    causesClassNames.add(className);
                }
            }

            ex = ex.getCause();
        }

        return new ExceptionInfo(orEmpty(message), orEmpty(classname), orEmpty(stackTrace), orEmpty(threadName), isMainThread,
                causesMessages, causesClassNames);
    }

    @Override
    public void uncaughtException(@NonNull Thread thread, @NonNull Throwable ex) {
        // The crash counts as a main-thread crash when the crashing thread is the main Looper's
        // thread.
        ExceptionChain info = buildExceptionInfo(thread, ex, Looper.getMainLooper().getThread() == thread);
        if (filter.evaluate(info)) {
            Log.w("hera.cueh", "capture exception " + ex, ex);
            CrashRecorder.saveException(ex);
            // 记录异常后直接退出进程
            System.exit(0);
        } else {
            Log.v("hera.cueh", "not capture exception " + ex);
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    /**
     * Holds the values built by buildExceptionInfo; the two lists are the fresh ArrayLists created
     * there, and only getExceptionNames exposes one of them.
     */
    private static class ExceptionInfo implements ExceptionChain {
        private final String message;
        private final String className;
        private final String stackTrace;
        private final String threadName;
        private final boolean isMainThread;
        private final List<String> causesMessages;
        private final List<String> causesClassNames;

        @Override
        @NonNull
        public List<String> getExceptionNames() {
            // Returns the stored list itself, with class names ordered from the outermost
            // throwable inward.
            return causesClassNames;
        }

        @Override
        public String toString() {
            return "MyExceptionInfo{" +
                    "message='" + message + '\'' +
                    ", classname='" + className + '\'' +
                    ", stackTrace='" + stackTrace + '\'' +
                    ", threadName='" + threadName + '\'' +
                    ", isMainThread=" + isMainThread +
                    ", causesMessages=" + causesMessages +
                    ", causesClassNames=" + causesClassNames +
                    '}';
        }

        private ExceptionInfo(String message, String className, String stackTrace, String threadName, boolean isMainThread,
                            List<String> causesMessages, List<String> causesClassNames) {
            this.message = message;
            this.className = className;
            this.stackTrace = stackTrace;
            this.threadName = threadName;
            this.isMainThread = isMainThread;
            this.causesMessages = causesMessages;
            this.causesClassNames = causesClassNames;
        }
    }

    @NonNull
    private static String orEmpty(@Nullable String str) {
        return str == null ? "" : str;
    }
}
