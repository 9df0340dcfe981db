/*
 * Callback for upload progress: bytes sent so far against total, per key.
 */
package app.net.upload;

public interface ProgressCallback {
    void onProgress(String key, long current, long total);
}
