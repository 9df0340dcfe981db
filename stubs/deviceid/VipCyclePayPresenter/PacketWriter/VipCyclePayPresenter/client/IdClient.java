// Stand-in for a maker's OAID client object of the vendor OAID SDK; its service is absent here, so
// init answers 0 (not 1, connected) and it reports unsupported.
package deviceid.VipCyclePayPresenter.PacketWriter.VipCyclePayPresenter.client;

import android.content.Context;

public class IdClient {
    public int init(Context context, Object listener) {
        return 0;
    }

    public boolean isSupported() {
        return false;
    }

    public String getOaid() {
        return null;
    }
}
