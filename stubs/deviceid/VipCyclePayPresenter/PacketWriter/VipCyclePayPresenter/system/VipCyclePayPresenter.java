// Stand-in for a maker's system OAID interface of the vendor OAID SDK; absent here, so unsupported.
package deviceid.VipCyclePayPresenter.PacketWriter.VipCyclePayPresenter.system;

import android.content.Context;

public class VipCyclePayPresenter {
    public static boolean isSupported() {
        return false;
    }

    public static String getOaid(Context context) {
        return null;
    }
}
