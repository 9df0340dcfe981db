// Stand-in for a maker's OAID service binder of the vendor OAID SDK; no service binds here, so it
// reports unsupported.
package deviceid.VipCyclePayPresenter.PacketWriter.VipCyclePayPresenter.service;

import android.content.Context;

public class IdClient {
    public static void init(Context context) {
    }

    public static boolean isSupported() {
        return false;
    }

    public static String getOaid(Context context) {
        return null;
    }
}
