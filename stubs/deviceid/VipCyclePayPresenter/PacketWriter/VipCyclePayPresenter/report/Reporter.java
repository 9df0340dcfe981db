// Stand-in for the vendor OAID SDK's outcome reporter: it logs each outcome.
package deviceid.VipCyclePayPresenter.PacketWriter.VipCyclePayPresenter.report;

import android.util.Log;

public class Reporter {
    public static void report(String event, String key, boolean value) {
        Log.i("OaidReport", event + " " + key + "=" + value);
    }
}
