/*
 * Builds the body of the "AC" request as a flat buffer. App id, protocol, network type, carrier,
 * SDK version, density, install and update times, cell ids, device type, locale data and the Build
 * brand, manufacturer and model all go into one ProbeResult. Every string and vector is added
 * before StatsWriter.encode builds the root table from their offsets. The finished builder is then
 * turned into bytes.
 */
package app.telemetry;

import android.content.Context;
import android.os.Build;

import java.io.IOException;

import encoding.flat.core.ProbeResult;
import org.dorravio.library.core.bridge.CacheRefresher;
import org.zenvenix.core.SdkFacade;
import org.device.info.hardware.DeviceTypeDetector;
import org.welbetra.support.PackageHelper;
import org.zenvenix.util.DeviceUtils;

public final class AcDeviceInfoRequest extends BaseRequest {
    public AcDeviceInfoRequest(Context context, CacheRefresher listener) {
        super(context, "AC", listener);
    }

    @Override
    public final byte getType() {
        // The same type code that AuRequest returns.
        return 7;
    }

    @Override
    protected final byte[] buildBody() throws IOException {
        ProbeResult builder = new ProbeResult();
        int appId = BaseRequest.getAppId(builder);
        short protocol = BaseRequest.getProtocol();
        int networkType = BaseRequest.getNetworkType(builder);
        int carrierId = getCarrierId(builder);
        int sdkVersion = SdkFacade.getSdkVersion();
        int density = BaseRequest.getDensity(builder);
        long firstInstallTime = PackageHelper.getFirstInstallTime(getContext());
        long lastUpdateTime = PackageHelper.getLastUpdateTime(getContext());
        int[] cellIds = BaseRequest.getCellIds(builder);
        // A null cell-id array puts offset 0 in place of an id vector instead of encoding an empty
        // one.
        int encodeIds = cellIds != null ? FieldCodec.encodeIds(builder, cellIds) : 0;
        byte deviceType = DeviceTypeDetector.getDeviceType(getContext());
        int addString = builder.addString(Build.BRAND);
        int addString2 = builder.addString(Build.MANUFACTURER);
        int addString3 = builder.addString(Build.MODEL);
        int addString4 = builder.addString("");
        int encode = StatsWriter.encode(builder, appId, System.currentTimeMillis(), protocol, BaseRequest.getLocale(builder), networkType, carrierId, sdkVersion, density, firstInstallTime, lastUpdateTime, encodeIds, getSessionFlags(builder), Build.VERSION.SDK_INT, deviceType, getLocaleId(builder), getUserAgent(builder), addString, addString2, addString3, addString4);
        // Marks encode's table as the root. It has to come after encode and before
        // DeviceUtils.toBytes reads the buffer.
        builder.finish(encode);
        return DeviceUtils.toBytes(builder);
    }
}
