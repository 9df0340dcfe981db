// Stand-in for the vendor dual-SIM reader telephony.MultiSimManager of the device-id library, which reaches
// a maker's hidden telephony API by reflection; no such API is here, so it says unsupported.
package telephony;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public class MultiSimManager {
    public MultiSimManager(Context context) {
    }

    public boolean isSupported() {
        return false;
    }

    public List<String> getDeviceIds() {
        return Collections.emptyList();
    }
}
