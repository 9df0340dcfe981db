/*
 * Lists every sensor the SensorManager reports and writes one pair for each, holding the type,
 * name, string type, version and vendor. It then gathers the pair ids into an int vector and
 * returns that vector's id. getFlag ties the collector to CacheConfigs.SENSORS, and its code is
 * 13.
 */
package device.info;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.util.List;

import org.remoteconfig.CacheConfigs;
import org.remoteconfig.CacheConfigs.BooleanFlag;
import org.remoteconfig.CacheConfigs.TtlSpec;

import probe.buffer.builder.ProbeResult;
import device.probe.DeviceProbe;
import app.zenvarix.frame.PairWriter;
import app.zenvarix.frame.RecordBuilder;
import sdk.device.collector.BaseCollector;
import app.deviceid.info.BaseDeviceInfo;

/**
 * 传感器信息收集
 */
@SuppressLint("LongLogTag")
public class SensorCollector extends BaseCollector {
    SensorCollector(Context context, BaseDeviceInfo deviceInfo) {
        super(context, deviceInfo);
    }

    @Override
    public BooleanFlag getFlag() {
        return CacheConfigs.SENSORS;
    }

    @Override
    protected TtlSpec getCachedResult() {
        return null;
    }

    @Override
    protected int runCore(ProbeResult request) {
        Context context = getContext();
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // A missing sensor service or an empty sensor list returns 0, so an empty vector is never
        // written.
        if (manager == null) {
            return 0;
        }
        List<Sensor> sensors = manager.getSensorList(Sensor.TYPE_ALL);
        final int size = sensors.size();
        if (size == 0) {
            return 0;
        }
        // pairs[i] keeps the list order, so the vector entries follow the order of getSensorList.
        int[] pairs = new int[size];
        for (int i = 0; i < size; i++) {
            Sensor sensor = sensors.get(i);
            int type = sensor.getType();
            String name = sensor.getName();
            // Sensor.getStringType exists only from API 20, so older devices pass null to
            // parseId instead.
            String strType = DeviceProbe.isSdk20 ? sensor.getStringType() : null;
            int version = sensor.getVersion();
            String vendor = sensor.getVendor();

            // Each pair is written before the vector that refers to it. Type and version go in as
            // plain ints, and the three strings go in as ids from parseId.
            pairs[i] = PairWriter.createPair(request, type,
                    DeviceProbe.parseId(request, name),
                    DeviceProbe.parseId(request, strType),
                    version,
                    DeviceProbe.parseId(request, vendor));
        }

        return RecordBuilder.createIntVector(request, pairs);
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
        return 13;
    }
}
