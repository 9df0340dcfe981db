/*
 * Reads the GL vendor and renderer strings stored in SharedPrefs under "g_v_d" and "g_r_d" and
 * writes them as one pair of string ids. Nothing here queries GL, so the pair holds only what
 * those preferences contain at call time.
 */
package device.info;

import android.content.Context;

import org.remoteconfig.CacheConfigs.TtlSpec;

import probe.buffer.builder.ProbeResult;
import device.probe.DeviceProbe;
import app.zenvarix.frame.PairWriter2;
import sdk.device.collector.BaseCollector;
import app.deviceid.info.BaseDeviceInfo;
import app.prefs2.SharedPrefs;

public class GlInfoCollector extends BaseCollector {

    public GlInfoCollector(Context context, BaseDeviceInfo deviceInfo) {
        super(context, deviceInfo);
    }

    @Override
    protected int runCore(ProbeResult request) {
        // If a key is missing, whatever SharedPrefs.getString returns is passed to parseId
        // unchanged.
        String vendorInfo = SharedPrefs.getString(getContext(), "g_v_d");
        String rendererInfo = SharedPrefs.getString(getContext(), "g_r_d");
        // Renderer is passed before vendor. This order must match the parameters of
        // PairWriter2.createPair.
        return PairWriter2.createPair(request, DeviceProbe.parseId(request, rendererInfo), DeviceProbe.parseId(request, vendorInfo));
    }

    @Override
    protected TtlSpec getCachedResult() {
        return null;
    }

    @Override
    protected TtlSpec getFallbackResult() {
        return null;
    }

    @Override
    protected String getSourceName() {
        return null;
    }

    @Override
    protected int getCode() {
        return 25;
    }
}
