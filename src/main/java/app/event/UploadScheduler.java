/*
 * Defers upload requests by 5 seconds on a dedicated handler thread named "up_ch" and then hands
 * them to DefaultEventReporter with this scheduler as the Continuation. Each scheduleUpload call
 * replaces any request still waiting, so only the latest command within the window runs. Nothing
 * is queued while the feature switch is off, and nothing is reported when the presenter is not
 * initialized.
 */
package app.event;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import app.service.VipCyclePayPresenter;
import app.stats.PacketWriter;
import app.reporting.DefaultEventReporter;
import app.reporting.IntervalPolicy;
import app.reporting.IntervalValidator;
import org.zenvenix.core2.FeatureSwitch;

public class UploadScheduler extends Continuation {
    private Handler handler;

    private UploadScheduler() {
        HandlerThread thread = new HandlerThread("up_ch");
        thread.start();
        Looper looper = thread.getLooper();
        initHandler(looper);
    }

    private IntervalPolicy createOptions() {
        return new IntervalValidator();
    }

    private void initHandler(Looper looper) {
        handler = new Handler(looper) {
            @Override
            public void handleMessage(Message msg) {
                // 未初始化时不处理
                if (!VipCyclePayPresenter.getInstance().isInitialized()) {
                    return;
                }

                switch (msg.what) {
                    case 7:
                        Bundle bundle = msg.getData();
                        new DefaultEventReporter().report(bundle, UploadScheduler.this);
                        break;
                }
            }
        };
    }

    public static UploadScheduler create() {
        return new UploadScheduler();
    }

    /**
     * 延后上传统计
     */
    public final void scheduleUpload(int command) {

        if (!FeatureSwitch.ENABLE_ALEX.isEnabled()) {
            return;
        }

        Message message;
        // Dropping the queued message 7 means rapid calls collapse into one report carrying the
        // last command.
        handler.removeMessages(7);
        // A new IntervalValidator is wrapped for each request, stored under "b_k_s_d" next to the
        // command.
        PacketWriter eventParcel = PacketWriter.of(createOptions());
        Bundle bundle = new Bundle();
        bundle.putParcelable("b_k_s_d", eventParcel);
        bundle.putInt("b_k_s_f_s", command);
        message = handler.obtainMessage();
        message.what = 7;
        message.setData(bundle);
        handler.sendMessageDelayed(message, 5000);
    }

    /**
     * This subclass supplies no label or action and a fixed priority of 3.
     */
    @Override
    public String getLabel() {
        return null;
    }

    @Override
    public String getAction() {
        return null;
    }

    @Override
    public int getPriority() {
        return 3;
    }
}
