/*
 * Runs background tasks on one shared thread pool with an unbounded queue, and hands out serial
 * executors that feed their tasks into that same pool one at a time.
 */
package app.context;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class AsyncExecutor {
    public static final Executor DEFAULT_EXECUTOR = createDefaultExecutor();

    private static Executor createDefaultExecutor() {
        return new ThreadPoolExecutor(0, 3, 10L, TimeUnit.SECONDS, new LinkedBlockingQueue());
    }

    /**
     * A rejected task is dropped silently, so the caller gets no sign it never ran.
     */
    public static void execute(Runnable task) {
        try {
            DEFAULT_EXECUTOR.execute(task);
        } catch (RejectedExecutionException e) {
        }
    }

    public static Executor serialExecutor() {
        return new SerialExecutor();
    }

    private static class SerialExecutor implements Executor {
        Runnable active;
        final Queue<Runnable> tasks = new LinkedList<>();

        /**
         * Each task is wrapped so that, when it finishes or throws, the next queued task goes to
         * the shared pool, which keeps tasks in submission order.
         */
        public synchronized void execute(final Runnable task) {
            tasks.offer(new Runnable() {
                public void run() {
                    try {
                        task.run();
                    } finally {
                        scheduleNext();
                    }
                }
            });
            // The chain starts only when nothing is running; otherwise the running wrapper picks
            // this task up.
            if (active == null) {
                scheduleNext();
            }
        }

        protected synchronized void scheduleNext() {
            // An empty queue sets active to null, letting the next execute call restart the chain.
            if ((active = tasks.poll()) != null) {
                DEFAULT_EXECUTOR.execute(active);
            }
        }
    }
}
