/*
 * Downloads a patch from the URL in scope.info into scope.file, retrying up to three times with a
 * five-second pause, then logs one event with the outcome, attempt count and duration. A finished
 * download is moved to info.file only when its file hash equals info.id. updateState writes the
 * result into info and reports it to the listener. The atomic state can be set to STATE_STOPPED
 * from another thread, which ends the retry loop or the current read. When run ends, it removes
 * the task from TaskManager's tasks while holding TaskManager's lock.
 */
package telemetry

import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import java.io.FileOutputStream
import java.io.InputStream
import java.net.URL
import java.util.concurrent.atomic.AtomicInteger
import app.telemetry.*
import org.zenvenix.core.support.IoUtils
import org.welbetra.support.HashUtil

class DownloadTask(val scope: TempCacheFile, private val listener: PatchListener?) :
    Runnable, Comparable<DownloadTask> {

    private var preferHttp = false
    private var preferHttps = false
    /**
     * Atomic because other threads read it and may store STATE_STOPPED while run is working.
     */
    val state = AtomicInteger(STATE_IDLE)

    companion object {
        /**
         * 初始状态
         */
        const val STATE_IDLE = 1
        /**
         * 下载中
         */
        const val STATE_DOWNLOADING = 2
        /**
         * 下载并校验完毕
         */
        const val STATE_FINISHED = 64
        /**
         * 停止下载
         */
        const val STATE_STOPPED = 16
        /**
         * 下载失败
         */
        const val STATE_FAILURE = 128
    }

    /**
     * Higher priority sorts first: with priorities 5 and 2, the task with 5 gets -1 and comes
     * earlier in a natural-order queue.
     */
    override fun compareTo(other: DownloadTask): Int {
        val priority = this.scope.info.priority
        val priority2 = other.scope.info.priority
        if (priority < priority2) {
            return 1
        }
        return if (priority > priority2) -1 else 0
    }

    override fun run() {
        val file = this.scope.file
        val start = SystemClock.elapsedRealtime()
        var currState = 0
        var currCount = 0
        while (true) {
            val prevState = state.get()
            if (prevState == STATE_STOPPED) {
                break
            }
            // If another thread changes the state between the get and this swap, the loop reads it
            // again instead of overwriting a stop request.
            if (!state.compareAndSet(prevState, STATE_DOWNLOADING)) {
                continue
            }
            // Removes a partial file left by an earlier attempt; when there is no parent
            // directory, the loop ends with currState still 0.
            if (file.exists()) {
                file.delete()
            } else {
                file.parentFile?.mkdirs() ?: break
            }
            var protocol = this.scope.info.url
            // switch the scheme according to how the previous attempt failed
            if (this.preferHttps && protocol.contains("http://", ignoreCase = true)) {
                protocol = protocol.replace("http://", "https://", ignoreCase = true)
            } else if (this.preferHttp && protocol.contains("https://", ignoreCase = true)) {
                this.preferHttp = false
                protocol = protocol.replace("https://", "http://", ignoreCase = true)
            }
            var fos: FileOutputStream? = null
            var inputStream: InputStream? = null
            var currState3 = 0
            try {
                val conn = URL(protocol).openConnection()
                conn.connectTimeout = 10000
                conn.readTimeout = 20000
                conn.connect()
                inputStream = conn.getInputStream()
                fos = FileOutputStream(file)
                val buffer = ByteArray(1024)
                while (true) {
                    val len: Int = inputStream!!.read(buffer)
                    // A read of -1 at end of stream, or a stop request, ends the copy.
                    if (len <= 0 || state.get() == STATE_STOPPED) {
                        break
                    }
                    fos.write(buffer, 0, len)
                }
                // A download stopped partway never counts as complete.
                if (state.get() == STATE_DOWNLOADING) {
                    currState3 = 1
                }
            } catch (e: Exception) {
                val errMsg = e.message
                // Only a refused cleartext request changes the scheme for the next attempt; any
                // other error is just counted as a failed attempt.
                if (errMsg != null && errMsg.contains("Cleartext HTTP traffic") && errMsg.contains("not permitted")) {
                    this.preferHttps = true
                }
            } finally {
                IoUtils.closeQuietly(inputStream)
                IoUtils.closeQuietly(fos)
            }
            // With three failed attempts, the pauses come after the first and second, then
            // STATE_FAILURE is reported.
            if (currState3 == 0) {
                currCount++
                if (currCount >= 3) {
                    updateState(STATE_FAILURE)
                    break
                }
                SystemClock.sleep(5000L)
                continue
            }
            currState = currState3
            break
        }
        val cachePatchInfo = this.scope.info
        val patchName = cachePatchInfo.name
        val patchId = cachePatchInfo.id
        val total = SystemClock.elapsedRealtime() - start
        val events = Bundle()
        events.putString("action_s", "FD")
        events.putString("name_s", patchName)
        // The outcome is 1 when the copy completed and 0 otherwise; count_l holds the number of
        // failed attempts.
        events.putInt("number_l", currState)
        events.putString("id_s", patchId)
        events.putInt("count_l", currCount)
        events.putLong("duration_l", total)
        AppLog.log(events, true)
        // A hash mismatch still reports STATE_FAILURE, even though the bytes arrived.
        if (currState == 1) {
            var finalState = STATE_FAILURE
            // keep the download only when its hash matches the expected id
            val patchHash = HashUtil.fileHash(file)
            if (TextUtils.equals(this.scope.info.id, patchHash)) {
                val patchFile = this.scope.info.file
                if (patchFile.exists()) {
                    patchFile.delete()
                }
                file.renameTo(patchFile)
                finalState = STATE_FINISHED
            }
            updateState(finalState)
        }
        // Clears the temporary download; after a successful rename nothing remains at this path.
        file.delete()
        val instance = TaskManager.SingletonHolder.getInstance()
        synchronized(TaskManager.getLock()) {
            instance.tasks.remove(this.scope.info.name)
        }
    }

    /**
     * Acts only on a real change, so each transition calls the listener at most once; states other
     * than FINISHED and FAILURE are stored without a callback.
     */
    fun updateState(currState: Int) {
        if (currState != this.state.get()) {
            this.state.set(currState)
            when (currState) {
                STATE_FINISHED -> {
                    this.scope.info.status = STATE_FINISHED
                    this.scope.info.path = this.scope.info.file.absolutePath
                    this.listener?.onSuccess()
                }
                STATE_FAILURE -> {
                    this.scope.info.status = STATE_FAILURE
                    this.listener?.onFailure()
                }
            }
        }
    }
}
