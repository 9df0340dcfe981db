/*
 * Writes one record holding the OS name, the DebugInfo log tag and level, the
 * DeviceProbe.getSerial value and a vector of CPU ABI string ids, with each single string passed
 * through request.getPrefix.
 */
package device.info;

import android.content.Context;
import android.os.Build;

import org.remoteconfig.CacheConfigs.TtlSpec;
import org.welbetra.core.support.DebugInfo;
import org.welbetra.support.SystemInfo;

import probe.buffer.builder.ProbeResult;
import device.probe.DeviceProbe;
import app.zenvarix.frame.ShortWriter;
import sdk.device.collector.BaseCollector;
import app.deviceid.info.BaseDeviceInfo;

public class CpuAbiCollector extends BaseCollector {
    CpuAbiCollector(Context context, BaseDeviceInfo deviceInfo) {
        super(context, deviceInfo);
    }

    @Override
    public int runCore(ProbeResult request) {
        String osName = SystemInfo.getOsName();
        final String pid = DebugInfo.getLogTag();
        // The level is narrowed to short, so values outside the short range wrap.
        final short debug = (short) DebugInfo.getLevel();
        final String sdkVersion = DeviceProbe.getSerial();
        int[] cpuInfoList;
        // SUPPORTED_ABIS exists only from Lollipop. Earlier devices report the two fields CPU_ABI
        // and CPU_ABI2, and the second of these may be empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cpuInfoList = DeviceProbe.convertIds(request, Build.SUPPORTED_ABIS);
        } else {
            cpuInfoList = DeviceProbe.convertIds(request, new String[]{Build.CPU_ABI, Build.CPU_ABI2});
        }
        // A null id array becomes offset 0, so the vector is left out of the record.
        final int cpuInfoWrapperId = cpuInfoList == null ? 0 : ShortWriter.createOffsetVector(request, cpuInfoList);
        return ShortWriter.createRecord(request, request.getPrefix(osName), request.getPrefix(pid), debug,
                request.getPrefix(sdkVersion),
                cpuInfoWrapperId);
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
        return 21;
    }
}
