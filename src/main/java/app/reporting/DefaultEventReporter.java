package app.reporting;

import android.os.Bundle;

import app.event.Continuation;
import app.stats.PacketWriter;
import org.zenvenix.core.support.PrefsStore;
import org.zenvenix.core2.DeviceIds.MetricsReporter;

/** Reports the upload scheduler's state when its interval policy allows. */
public class DefaultEventReporter {
    public void report(Bundle bundle, Continuation source) {
        PacketWriter parcel = bundle.getParcelable("b_k_s_d");
        int now = (int) (System.currentTimeMillis() / 1000);
        int last = PrefsStore.getInt("d_e_r_l", 0);
        int count = PrefsStore.getInt("d_e_r_c", 0);
        if (parcel == null || !parcel.shouldSend(now, last, count)) {
            return;
        }
        PrefsStore.putInt("d_e_r_l", now);
        PrefsStore.putInt("d_e_r_c", count + 1);
        Bundle data = new Bundle();
        data.putString("name_s", "upload_state");
        data.putLong("state_l", bundle.getInt("b_k_s_f_s"));
        data.putLong("priority_l", source.getPriority());
        MetricsReporter.getInstance().post(67301493, data);
    }
}
