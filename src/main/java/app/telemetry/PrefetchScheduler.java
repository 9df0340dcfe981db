package app.telemetry;

import java.util.List;

import org.dorravio.library.core.bridge.CloudManager;
import telemetry.DownloadTask;

/**
 * Downloads the cloud files of new config-list records on TaskManager's pool; each finished file
 * is announced through CloudManager.notifyName.
 */
public final class PrefetchScheduler {

    private PrefetchScheduler() {
    }

    /** replace: a download already running for the same name is stopped and started again. */
    public static void schedule(List<CacheRecord> records, boolean replace) {
        TaskManager manager = TaskManager.SingletonHolder.getInstance();
        for (final CacheRecord record : records) {
            DownloadTask task = new DownloadTask(new TempCacheFile(record), new PatchListener() {
                @Override
                public void onSuccess() {
                    CloudManager.notifyName(record.name);
                }

                @Override
                public void onFailure() {
                }
            });
            synchronized (TaskManager.getLock()) {
                DownloadTask running = manager.tasks.get(record.name);
                if (running != null) {
                    if (!replace) {
                        continue;
                    }
                    running.updateState(DownloadTask.STATE_STOPPED);
                }
                manager.tasks.put(record.name, task);
            }
            manager.executor.execute(task);
        }
    }
}
