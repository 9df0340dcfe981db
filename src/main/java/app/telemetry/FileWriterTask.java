package app.telemetry;

import android.os.Bundle;
import android.os.SystemClock;

import java.io.File;
import java.io.FileWriter;
import java.util.concurrent.atomic.AtomicInteger;

import org.dorravio.library.core.bridge.CloudManager;
import org.zenvenix.core.support.IoUtils;

/**
 * Writes the host's properties to host.file, then moves it to info.getFile(); state starts at 1.
 */
public final class FileWriterTask implements Runnable {
    private final TimestampedFile host;
    private final AtomicInteger state;

    public FileWriterTask(TimestampedFile timestampedFile) {
        this.host = timestampedFile;
        this.state = new AtomicInteger(1);
    }

    /**
     * Only a real change acts: 64 stores completion with the final path, 128 stores failure, both
     * persisted; other values are just kept in memory.
     */
    private final void setState(int i) {
        if (i != this.state.get()) {
            this.state.set(i);
            if (i == 64) {
                DownloadInfo downloadInfo = this.host.info;
                downloadInfo.status = 64;
                downloadInfo.filePath = downloadInfo.getFile().getAbsolutePath();
                CacheDatabase.update(this.host.info);
            } else if (i == 128) {
                DownloadInfo downloadInfo2 = this.host.info;
                downloadInfo2.status = 128;
                CacheDatabase.update(downloadInfo2);
            }
        }
    }

    // Writes the properties to the temporary file, then moves it over the target file.
    @Override
    public final void run() {
        File file = this.host.file;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        setState(2);
        // A leftover file is removed; otherwise parent directories are created so FileWriter can
        // open the path.
        if (file.exists()) {
            file.delete();
        } else {
            File parentFile = file.getParentFile();
            if (parentFile != null) {
                parentFile.mkdirs();
            }
        }
        // With nothing to write, the task stops at state 2 with no log and no file.
        if (this.host.properties == null) {
            return;
        }
        FileWriter fileWriter = null;
        int i = 0;
        try {
            fileWriter = new FileWriter(file);
            this.host.properties.store(fileWriter, "保存文件" + this.host.info.name);
            // Counts as success only if nothing moved the state away from 2 during the write.
            if (this.state.get() == 2) {
                i = 1;
            }
        } catch (Exception e) {
            setState(128);
        } finally {
            // Closed on both success and failure paths.
            IoUtils.closeQuietly(fileWriter);
        }
        EventLogger eventLogger = EventLogger.instance;
        DownloadInfo downloadInfo = this.host.info;
        String str = downloadInfo.name;
        String str2 = downloadInfo.id;
        long elapsedRealtime2 = SystemClock.elapsedRealtime() - elapsedRealtime;
        Bundle bundle = new Bundle();
        bundle.putString("action_s", "FW");
        bundle.putString("name_s", str);
        // 1 on success, 0 on failure or a changed state.
        bundle.putInt("number_l", i);
        bundle.putString("id_s", str2);
        bundle.putLong("duration_l", elapsedRealtime2);
        EventLogger.log(bundle, true);
        if (i != 0) {
            File file2 = this.host.info.getFile();
            // File.renameTo is not guaranteed to replace an existing file, so the existing target
            // is deleted and the move retried only when the first move fails.
            if (!file.renameTo(file2) && !(file2.exists() && file2.delete() && file.renameTo(file2))) {
                // The written file is kept, so its data survives a failed move.
                setState(128);
                return;
            }
            // Set after the move so the stored filePath names the moved file.
            setState(64);
            CloudManager.notifyName(this.host.info.name);
            EventLogger eventLogger2 = EventLogger.instance;
            DownloadInfo downloadInfo2 = this.host.info;
            EventLogger.logDuration(downloadInfo2.name, downloadInfo2.id, SystemClock.elapsedRealtime() - this.host.info.startTime, 1);
        }
        // Removes the written file when the write did not succeed; after a move, nothing is left
        // here to delete.
        file.delete();
    }
}
