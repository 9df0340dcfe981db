/*
 * Holds two process-wide static flags, both false until assigned.
 */
package deviceid.VipCyclePayPresenter.PacketWriter.VipCyclePayPresenter.PacketWriter;

public class VipCyclePayPresenter {
    public static boolean sInitialized;
    public static boolean sSupported;
}
