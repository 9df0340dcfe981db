/*
 * Returns the OAID by asking provider.Continuation whether the device supports it, reporting that
 * answer through Reporter, and only then delegating to its getOaid. A null context or an
 * unsupported device yields null.
 */
package deviceid.VipCyclePayPresenter.PacketWriter.VipCyclePayPresenter.HttpClientHolder;

import android.content.Context;

public class AppCore  implements deviceid.VipCyclePayPresenter.PacketWriter.VipCyclePayPresenter.DataException.PacketWriter{

    @Override
    public String getOaid(Context context) {
        if (context == null)return null;
        // Nothing is cached here, so support is checked again on every call.
        boolean supported =  deviceid.VipCyclePayPresenter.PacketWriter.VipCyclePayPresenter.provider.  Continuation.isSupported(context);
        deviceid.VipCyclePayPresenter.PacketWriter.VipCyclePayPresenter.report.Reporter.report("getOAID", "isSupported", supported);
        if (!supported) {
            return null;
        }
        return   deviceid.VipCyclePayPresenter.PacketWriter.VipCyclePayPresenter.provider.  Continuation.getOaid(context);
    }
}
