package org.crashrecovery.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.crash.bean.CrashUploader;
import app.crash.bean.UploadParams;

/**
 * Uploads the crash bundle of "upload_bean" (and the older pending ones) off the main thread, then
 * broadcasts "org.zalronor.crashguard.check" with the result and the requesting process.
 */
public class CrashRecoveryService extends Service {

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        final UploadParams params = intent == null ? null : intent.<UploadParams>getParcelableExtra("upload_bean");
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean result = new CrashUploader(CrashRecoveryService.this, params).upload();
                Intent done = new Intent("org.zalronor.crashguard.check");
                done.putExtra("result", result);
                done.putExtra("process", intent == null ? null : intent.getStringExtra("process"));
                sendBroadcast(done);
                stopSelf(startId);
            }
        }).start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
