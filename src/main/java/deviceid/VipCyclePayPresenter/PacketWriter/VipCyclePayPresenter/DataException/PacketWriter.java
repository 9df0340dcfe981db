package deviceid.VipCyclePayPresenter.PacketWriter.VipCyclePayPresenter.DataException;

import android.content.Context;

/** One maker's way of reading the device's OAID; null when the device has none to give. */
public interface PacketWriter {
    String getOaid(Context context);
}
