/*
 * Returns the OAID by checking system.VipCyclePayPresenter.isSupported, which needs no Context,
 * reporting the result, and delegating to its getOaid only when supported. Otherwise it returns
 * null.
 */
package deviceid.VipCyclePayPresenter.PacketWriter.VipCyclePayPresenter.HttpClientHolder;

import android.content.Context;

public class Continuation  implements deviceid.VipCyclePayPresenter.PacketWriter.VipCyclePayPresenter.DataException.PacketWriter{


    @Override
    public String getOaid(Context context) {
        if (context == null)return null;
        boolean supported =  deviceid.VipCyclePayPresenter.PacketWriter.VipCyclePayPresenter.system.VipCyclePayPresenter.isSupported();
        // The report is sent before the early return, so unsupported devices are still recorded.
        deviceid.VipCyclePayPresenter.PacketWriter.VipCyclePayPresenter.report.Reporter.report("getOAID", "isSupported", supported);
        if (!supported) {
            return null;
        }
        return deviceid.VipCyclePayPresenter.PacketWriter.VipCyclePayPresenter.system.VipCyclePayPresenter.getOaid(context);
    }
}
