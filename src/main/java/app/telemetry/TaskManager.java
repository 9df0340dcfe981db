/*
 * Holds one shared TaskManager with a map of download tasks by string key and a fixed pool of four
 * threads. SingletonHolder.getInstance creates the instance lazily with double-checked locking on
 * lock. The outer getInstance only returns the field, which stays null until the holder or
 * setInstance fills it.
 */
package app.telemetry;

import java.util.HashMap;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import telemetry.DownloadTask;
import kotlin.jvm.internal.Intrinsics;

public final class TaskManager {
    private static final Object lock = new Object();
    public static final Object monitor = new Object();
    private static TaskManager instance = null;
    public static final SingletonHolder companion = new SingletonHolder((byte) 0);
    public final HashMap<String, DownloadTask> tasks = new HashMap<>();
    /**
     * Core and maximum are both 4, so the pool keeps four threads despite the one-second
     * keep-alive. Waiting tasks leave the PriorityBlockingQueue in priority order, which requires
     * them to be mutually Comparable.
     */
    public final ThreadPoolExecutor executor = new ThreadPoolExecutor(4, 4, 1, TimeUnit.SECONDS, new PriorityBlockingQueue());

    private TaskManager() {
    }

    public TaskManager(byte ignored) {
        this();
    }

    public static final class SingletonHolder {
        private SingletonHolder() {
        }

        public SingletonHolder(byte ignored) {
            this();
        }

        public static TaskManager getInstance() {
            if (TaskManager.instance == null) {
                synchronized (TaskManager.lock) {
                    // The second check under the lock stops two threads that both saw null from
                    // each creating an instance.
                    if (TaskManager.instance == null) {
                        TaskManager.setInstance(new TaskManager());
                    }
                    Unit unit = Unit.INSTANCE;
                }
            }
            TaskManager taskManager = TaskManager.instance;
            if (taskManager != null) {
                return taskManager;
            }
            Intrinsics.throwNpe();
            throw null;
        }
    }

    public static final Object getLock() {
        return lock;
    }

    public static final TaskManager getInstance() {
        return instance;
    }

    public static final void setInstance(TaskManager taskManager) {
        instance = taskManager;
    }
}
