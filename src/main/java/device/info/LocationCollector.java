package device.info;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.remoteconfig.CacheConfigs.TtlSpec;

import app.deviceid.info.BaseDeviceInfo;
import device.probe.DeviceProbe;
import probe.buffer.builder.ProbeResult;
import sdk.device.collector.BaseCollector;

/**
 * The last known location, if the app may read it: slot 0 latitude, slot 1 longitude, slot 2 the
 * provider name. 0 (an empty slot) without permission or a known location.
 */
public class LocationCollector extends BaseCollector {
    LocationCollector(Context context, BaseDeviceInfo deviceInfo) {
        super(context, deviceInfo);
    }

    @SuppressLint("MissingPermission")
    @Override
    protected int runCore(ProbeResult request) {
        Context context = getContext();
        if (!DeviceProbe.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                && !DeviceProbe.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            return 0;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return 0;
        }
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        if (best == null) {
            return 0;
        }
        int provider = DeviceProbe.parseId(request, best.getProvider());
        request.startTable(3);
        request.addDouble(1, best.getLongitude(), 0);
        request.addDouble(0, best.getLatitude(), 0);
        request.addOffset(2, provider, 0);
        return request.endTable();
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
        return 24;
    }
}
