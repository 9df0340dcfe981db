/*
 * Calls the static service.IdClient.init once per instance on the first non-null context. On each
 * call it then asks service.IdClient.isSupported, reports the answer, and returns
 * service.IdClient.getOaid only when supported.
 */
package deviceid.VipCyclePayPresenter.PacketWriter.VipCyclePayPresenter.HttpClientHolder;

import android.content.Context;

public class JsonSerializer  implements deviceid.VipCyclePayPresenter.PacketWriter.VipCyclePayPresenter.DataException.PacketWriter{
    public boolean initialized = false;


    @Override
    public String getOaid(Context context) {
        if (context == null)return null;

        // The initialized flag is per instance, so every new JsonSerializer calls init again, and
        // support is read afresh on each call rather than cached.
        if(!initialized) {
            deviceid.VipCyclePayPresenter.PacketWriter.VipCyclePayPresenter.service.IdClient.init(context);
            initialized = true;
        }
        boolean supported =  deviceid.VipCyclePayPresenter.PacketWriter.VipCyclePayPresenter.service.IdClient.isSupported();
        deviceid.VipCyclePayPresenter.PacketWriter.VipCyclePayPresenter.report.Reporter.report("getOAID", "isSupported", supported);
        if (!supported) {
            return null;
        }
        return deviceid.VipCyclePayPresenter.PacketWriter.VipCyclePayPresenter.service.IdClient.getOaid(context);
    }
}
