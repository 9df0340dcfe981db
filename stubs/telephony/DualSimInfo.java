// Stand-in for the dual-SIM reader of the device-id library (telephony.DualSimInfo): it reads one
// device id per SIM slot through the platform's TelephonyManager.getDeviceId(slot).
package telephony;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

public class DualSimInfo {
    private final TelephonyManager tm;

    public DualSimInfo(Context context) {
        tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public boolean isSupported() {
        return tm != null && tm.getPhoneCount() > 1;
    }

    @SuppressLint("MissingPermission")
    public List<String> getDeviceIds() {
        List<String> ids = new ArrayList<>();
        for (int slot = 0; slot < tm.getPhoneCount(); slot++) {
            ids.add(tm.getDeviceId(slot));
        }
        return ids;
    }
}
