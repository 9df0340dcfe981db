package org.zenvenix.core.concurrent;

import android.os.HandlerThread;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutor {

    private static volatile TaskExecutor instance;

    private BlockingQueue<Runnable> workQueue = null;

    private ThreadPoolExecutor executor = null;

    private HandlerThread handlerThread;

    public static HandlerThread getHandlerThread() {
        return getInstance().handlerThread;
    }

    private TaskExecutor() {
        workQueue = new LinkedBlockingQueue<Runnable>(8);
        // Keeps 5 core threads. Extra threads, up to 16, start only when the 8-slot queue is full,
        // so at most 24 tasks are held before rejection. Extra threads end after 30 seconds idle.
        executor = new ThreadPoolExecutor(5, 16, 30, TimeUnit.SECONDS, workQueue, new NamedThreadFactory("thread-pool", 10));
        handlerThread = new HandlerThread("xtp");
        handlerThread.start();
    }

    public static TaskExecutor getInstance() {

        // Double-checked locking. This depends on instance being volatile.
        if (instance == null) {
            synchronized (TaskExecutor.class) {
                if (instance == null) {
                    instance = new TaskExecutor();
                }
            }
        }
        return instance;
    }

    /**
     * @return the task's future, or null if the pool rejected it
     */
    public Future<?> submit(Runnable task) {
        // Rejection happens once 16 threads are busy and 8 tasks are queued. Callers receive null
        // in that case.
        try {
            return executor.submit(task);
        } catch (RejectedExecutionException e) {
        }

        return null;
    }


}
