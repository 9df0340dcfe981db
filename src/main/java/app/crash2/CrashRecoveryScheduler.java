/*
 * Decides when to start CrashRecoveryService to upload pending crash zips and logs. Checks run on
 * the main thread through a Handler message that scheduleNextCheck posts. performCheck starts the
 * service only when the network allows it and more than an hour has passed since lastUploadMillis.
 * Otherwise it registers a connectivity receiver that posts another check one second after each
 * network change. A broadcast carrying the upload result decides whether to stop listening or keep
 * waiting for the network.
 */
package app.crash2;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.VisibleForTesting;

import org.crashrecovery.service.CrashRecoveryService;

import app.fileutil.core.FileUtils;
import app.crash.CrashHost;

class CrashRecoveryScheduler {
    private final Context context;
    private final CrashHost host;

    /**
     * 处理调度
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            performCheck();
        }
    };
    /**
     * 上次上传的时间标记
     */
    @VisibleForTesting
    long lastUploadMillis = 0L;
    /**
     * 用于接收上传结束的广播
     */
    private BroadcastReceiver checkReceiver;
    /**
     * 接收网络发生变化的广播
     */
    private BroadcastReceiver connectivityReceiver;

    CrashRecoveryScheduler(Context context, CrashHost host) {
        this.context = context;
        this.host = host;
    }

    private void startRecoveryService() {
        Intent intent = new Intent(context, CrashRecoveryService.class);
        CrashHandler.putUploadBean(intent, FileUtils.LibraryKind.NORMAL, null, host);
        // The process name lets CheckReceiver tell whether a result broadcast concerns this
        // process.
        String process = FileUtils.currentProcessName();
        // 用该标记进行广播通知
        intent.putExtra("process", process);
        try {
            // A failed start clears lastUploadMillis, so the next check may try again at once.
            context.startService(intent);
        } catch (Throwable e) {
            lastUploadMillis = 0L;
        }
    }

    /**
     * The null checks keep each receiver registered at most once and stop unregisterReceiver from
     * being called on a receiver that is not registered, which Android rejects with an exception.
     */
    private void unregisterConnectivity() {
        if (connectivityReceiver != null) {
            context.unregisterReceiver(connectivityReceiver);
            connectivityReceiver = null;
        }
    }

    private void registerConnectivity() {
        if (connectivityReceiver == null) {
            connectivityReceiver = new ConnectivityReceiver();
            context.registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    void scheduleNextCheck(long delayMs) {
        // When ConfigHelper reports the feature as disabled, nothing is posted and no check runs.
        if (!ConfigHelper.isEnabled(context)) {
            return;
        }
        handler.sendEmptyMessageDelayed(1, delayMs);
    }

    /**
     * 执行检查
     */
    @SuppressLint("DefaultLocale")
    @VisibleForTesting
    void performCheck() {
        // Pending work is the number of zips in hera plus the number of logs in ndk_crash.
        int size = CrashFiles.listZipFiles(context).size() +
                CrashFiles.listLogFiles(context).size();
        if (size == 0) {
            // With nothing pending, network changes stop triggering checks, but checkReceiver
            // stays registered.
            unregisterConnectivity();
            return;
        }
        // Registered once and kept until a result broadcast removes it.
        if (checkReceiver == null) {
            checkReceiver = new CheckReceiver();
            context.registerReceiver(checkReceiver, new IntentFilter("org.zalronor.crashguard.check"));
        }
        FileUtils.NetworkType type = FileUtils.getNetworkType(context);
        // 4G网络，只传日志数小于3的，wifi直接传
        boolean networkCanUpload = type == FileUtils.NetworkType.CELLAR && size < 3 ||
                type == FileUtils.NetworkType.WIFI;
        // 超过1个小时才可以接着通知扫描
        long now = System.currentTimeMillis();
        // lastUploadMillis starts at 0, so the first check passes this test. Two files on cellular
        // with the last upload two hours back start the service, while three files on cellular
        // register for network changes instead.
        boolean timeCanUpload = now - lastUploadMillis > 60 * 60 * 1000;
        if (networkCanUpload && timeCanUpload) {
            // Set before the service starts because startRecoveryService resets it to 0 on
            // failure; setting it afterwards would overwrite that reset.
            lastUploadMillis = now;
            unregisterConnectivity();
            startRecoveryService();
        } else {
            // 网络变化时再检测
            registerConnectivity();
        }
    }

    void markUploadTime() {
        // Starts the one-hour wait from now.
        lastUploadMillis = System.currentTimeMillis();
    }

    /**
     * 传输完成时广播接收
     */
    private class CheckReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing result extra counts as true. A true result, or a result from another
            // process when both names are known, ends listening. A false result from this process,
            // or one without a process name, waits for the next network change.
            boolean uploading = intent.getBooleanExtra("result", true);
            String process = intent.getStringExtra("process");
            String currentProcess = FileUtils.currentProcessName();
            if (uploading || process != null && currentProcess != null && !currentProcess.equals(process)) {
                context.unregisterReceiver(checkReceiver);
                checkReceiver = null;
                unregisterConnectivity();
            } else {
                registerConnectivity();
            }
        }
    }

    /**
     * 网络状态改变时广播接收
     */
    private class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                scheduleNextCheck(1000);
            }
        }
    }
}
