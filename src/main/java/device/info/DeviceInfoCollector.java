/*
 * Builds the top-level device record from direct Build and DeviceProbe readings plus the ids
 * returned by six sub-collectors. The sub-collectors are created once in the constructor and
 * reused on every run. runCore first writes every nested item into the same ProbeResult: the
 * device list vector, the ABI, sensor, camera, location, display and GL records, the sensor code
 * vector and the strings. Only then does it pass the resulting ints to RecordBuilder.createRecord.
 * Unlike its sub-collectors, it names DEVICE_INFO as both its cached and fallback spec and gives a
 * source name.
 */
package device.info;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import java.util.List;

import org.remoteconfig.CacheConfigs;
import org.remoteconfig.CacheConfigs.TtlSpec;
import org.synovan.core.ad.logger.HashUtils;
import org.welbetra.support.SignatureHash;

import probe.buffer.builder.ProbeResult;
import device.probe.DeviceInfoBridge;
import device.probe.DeviceListProvider;
import device.probe.DeviceProbe;
import app.zenvarix.frame.RecordBuilder;
import sdk.device.collector.BaseCollector;
import app.deviceid.info.BaseDeviceInfo;

@SuppressLint("LongLogTag")
public class DeviceInfoCollector extends BaseCollector {
    private CpuAbiCollector cpuAbiCollector;
    private CameraCollector cameraCollector;
    private LocationCollector locationCollector;
    private DisplayCollector displayCollector;
    private SensorCollector sensorCollector;
    private GlInfoCollector glCollector;

    public DeviceInfoCollector(Context context, BaseDeviceInfo deviceInfo) {
        super(context, deviceInfo);
        cpuAbiCollector = new CpuAbiCollector(context, deviceInfo);
        cameraCollector = new CameraCollector(context, deviceInfo);
        locationCollector = new LocationCollector(context, deviceInfo);
        displayCollector = new DisplayCollector(context, deviceInfo);
        sensorCollector = new SensorCollector(context, deviceInfo);
        glCollector = new GlInfoCollector(context, deviceInfo);
    }

    @Override
    protected TtlSpec getCachedResult() {
        return CacheConfigs.DEVICE_INFO;
    }

    @Override
    public int runCore(ProbeResult request) {
        Context context = this.getContext();
        List<String> deviceList = DeviceListProvider.getList().getItems();
        int[] deviceListIds;
        final int topWrapperId;
        // The vector is written only when the provider has a list and listIds returns ids;
        // otherwise the slot gets 0.
        if (deviceList != null && (deviceListIds = DeviceProbe.listIds(request, deviceList)) != null) {
            topWrapperId = RecordBuilder.createValueVector(request, deviceListIds);
        } else {
            topWrapperId = 0;
        }
        final int cpuInfoWrapperId = cpuAbiCollector.collect(request);
        final int brandId = DeviceProbe.parseId(request, Build.BRAND);
        final int modelId = DeviceProbe.parseId(request, Build.MODEL);
        final boolean hasSensor = DeviceProbe.hasSensorFeature(context);
        // Camera presence comes from DeviceProbe.cameraCount, not from cameraCollector, so this
        // flag and the camera record are computed independently.
        final boolean hasCamera = DeviceProbe.cameraCount() > 0;
        final boolean isAdbEnabled = DeviceProbe.isAdbEnabled(context);
        final boolean isCharging = DeviceProbe.isCharging(context);
        // Each returned id goes straight into a fixed createRecord slot, so the order of these
        // calls only changes where the data sits in the buffer, not which field it fills.
        final int sensorWrapperId = sensorCollector.collect(request);
        final int cameraWrapperId = cameraCollector.collect(request);
        final int locationWrapperId = locationCollector.collect(request);
        final int displayDataWrapperId = displayCollector.collect(request);
        final boolean hasNavigationBar = DeviceProbe.hasNavigationBar(context);
        final int glInfoWrapperId = glCollector.collect(request);
        final int[] sensorIds = DeviceInfoBridge.getSensorCodes(context);
        final int sensorCodesId = sensorIds != null ? RecordBuilder.createOffsetVector(request, sensorIds) : 0;
        final int manufacturerId = DeviceProbe.parseId(request, Build.MANUFACTURER);
        // The app signature hash is hex-encoded here and becomes a string id inside the
        // createRecord argument list.
        final String signature = HashUtils.toHex(SignatureHash.get());
        // Arguments are positional. The literal zeros fill slots this collector does not set, and
        // moving any argument changes the field it lands in.
        return RecordBuilder.createRecord(request, 0,
                topWrapperId, cpuInfoWrapperId, 0, 0, 0, brandId,
                modelId,
                0, 0, 0, 0, 0, 0,
                DeviceProbe.toByte(hasSensor),
                DeviceProbe.toByte(hasCamera),
                DeviceProbe.toByte(isAdbEnabled),
                DeviceProbe.toByte(isCharging),
                sensorWrapperId, cameraWrapperId, 0,
                locationWrapperId, displayDataWrapperId,
                DeviceProbe.toByte(hasNavigationBar),
                glInfoWrapperId,
                sensorCodesId,
                DeviceProbe.parseId(request, "2.2.19"),
                manufacturerId,
                DeviceProbe.parseId(request, signature));
    }

    @Override
    protected TtlSpec getFallbackResult() {
        return CacheConfigs.DEVICE_INFO;
    }

    @Override
    protected String getSourceName() {
        return "d_s_i_s";
    }

    @Override
    protected int getCode() {
        return 22;
    }
}
