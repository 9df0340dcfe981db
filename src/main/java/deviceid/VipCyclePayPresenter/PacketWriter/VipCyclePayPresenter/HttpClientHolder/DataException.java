/*
 * Creates one client.IdClient per instance on the first call with a non-null context and caches
 * whether its init returned 1. It reuses both on later calls and returns the client's OAID only
 * when that flag and the client's own isSupported agree.
 */
package deviceid.VipCyclePayPresenter.PacketWriter.VipCyclePayPresenter.HttpClientHolder;

import android.content.Context;

public class DataException implements deviceid.VipCyclePayPresenter.PacketWriter.VipCyclePayPresenter.DataException.PacketWriter{

    public deviceid.VipCyclePayPresenter.PacketWriter.VipCyclePayPresenter.client.IdClient idClient;
    public boolean initialized = false;
    public boolean supported = false;

    @Override
    public String getOaid(Context context) {

        if (context == null) {
            return null;
        }


        if (!initialized) {
            idClient = new deviceid.VipCyclePayPresenter.PacketWriter.VipCyclePayPresenter.client.IdClient();
            // Only an init result of exactly 1 counts as supported. Because initialized is set
            // anyway, any other result keeps this instance unsupported for good.
            supported = idClient.init(context,null) == 1;
            initialized = true;
        }

        deviceid.VipCyclePayPresenter.PacketWriter.VipCyclePayPresenter.report.Reporter.report("getOAID", "isSupported", supported);
        if (!supported) {

            return null;
        }
        if(idClient.isSupported())return idClient.getOaid();
        return null;
    }
}
