// Stand-in for a maker's OAID content-provider client of the vendor OAID SDK; no such provider
// answers here, so it reports unsupported.
package deviceid.VipCyclePayPresenter.PacketWriter.VipCyclePayPresenter.provider;

import android.content.Context;

public class Continuation {
    public static boolean isSupported(Context context) {
        return false;
    }

    public static String getOaid(Context context) {
        return null;
    }
}
