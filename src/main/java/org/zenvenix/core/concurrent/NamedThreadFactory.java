package org.zenvenix.core.concurrent;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Creates numbered threads with a name prefix that run at the given priority.
 */
public class NamedThreadFactory implements ThreadFactory {

    private final AtomicInteger threadCount = new AtomicInteger();

    private final String namePrefix;

    private final int priority;

    public NamedThreadFactory(String namePrefix, int priority) {
        this.namePrefix = namePrefix;
        this.priority = priority;
    }

    @Override
    public Thread newThread(Runnable r) {
        // Numbering starts at 0 for each factory, for example "thread-pool-0" and then
        // "thread-pool-1".
        return new Thread(r, namePrefix + "-" + threadCount.getAndIncrement()) {

            @Override
            public void run() {
                // setThreadPriority applies to the calling thread, so it must run here on the new
                // thread, not in newThread.
                android.os.Process.setThreadPriority(priority);
                super.run();
            }

        };
    }

}
