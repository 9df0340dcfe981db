package sdk.device.collector;

import android.content.Context;

import org.remoteconfig.CacheConfigs.BooleanFlag;
import org.remoteconfig.CacheConfigs.TtlSpec;

import app.deviceid.info.BaseDeviceInfo;
import device.probe.DebugLog;
import probe.buffer.builder.ProbeResult;

/**
 * One part of the device record. collect writes the part into the builder and returns its offset,
 * or 0 (an empty slot) when the part's flag is off or collecting it fails.
 */
public abstract class BaseCollector {
    private final Context context;
    private final BaseDeviceInfo deviceInfo;

    protected BaseCollector(Context context, BaseDeviceInfo deviceInfo) {
        this.context = context;
        this.deviceInfo = deviceInfo;
    }

    public Context getContext() {
        return context;
    }

    /** The switch of this part; null means always on. */
    public BooleanFlag getFlag() {
        return null;
    }

    public int collect(ProbeResult request) {
        BooleanFlag flag = getFlag();
        if (flag != null && !flag.get()) {
            return 0;
        }
        try {
            return runCore(request);
        } catch (Throwable t) {
            DebugLog.logError(t);
            return 0;
        }
    }

    protected abstract int runCore(ProbeResult request);

    protected abstract TtlSpec getCachedResult();

    protected abstract TtlSpec getFallbackResult();

    protected abstract String getSourceName();

    protected abstract int getCode();
}
