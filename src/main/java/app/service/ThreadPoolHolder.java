package app.service;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The executor the channels upload their batches on. */
public final class ThreadPoolHolder {
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private ThreadPoolHolder() {
    }
}
