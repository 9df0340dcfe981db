/*
 * Builds the body of the "AU" request. One ProbeResult collects device, app, network and locale
 * fields, a vector with one snapshot per ModuleInfo, and a JSON string of extras, and
 * FieldCodec.encodeRecord writes them as the root table. Three log events bracket the work: "AQB"
 * before building, "AQ" with the module count while modules are encoded, and "AQE" after finish.
 * An exception part way through leaves "AQE" unlogged. The TriggerHolder and its trigger must be
 * non-null, since every log reads trigger.name().
 */
package app.telemetry;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import encoding.flat.core.ProbeResult;
import org.dorravio.library.core.bridge.CacheRefresher;
import org.dorravio.library.core.bridge.CacheRefresher.TriggerHolder;
import org.zenvenix.core.SdkFacade;
import org.device.info.hardware.DeviceTypeDetector;
import org.welbetra.support.DeviceIdProvider;
import org.welbetra.support.PackageHelper;
import org.json.JSONObject;
import org.zenvenix.util.DeviceUtils;

@SuppressLint({"LongLogTag"})
public final class AuRequest extends BaseRequest {
    // Filled by encodeSources as name to id. A repeated name keeps the last id, while every entry
    // still gets its own snapshot.
    final HashMap<String, Integer> moduleIds;
    private final ArrayList<ModuleInfo> entries;
    private final TriggerHolder source;

    public AuRequest(Context context, CacheRefresher cacheRefresher, TriggerHolder sourceInfo, ArrayList<ModuleInfo> arrayList) {
        super(context, "AU", cacheRefresher);
        this.source = sourceInfo;
        this.entries = arrayList;
        this.moduleIds = new HashMap<>();
    }

    // Encodes each entry as a snapshot of its name offset, its optional source-id list and its id,
    // then returns the offset of the vector. With three entries i is 2, so the loop runs for
    // indexes 0, 1 and 2 and stops after filling the last slot. With no entries the loop is
    // skipped and an empty vector is encoded.
    private final int encodeSources(ProbeResult probeResult) throws IOException {
        ArrayList<ModuleInfo> arrayList = this.entries;
        int size = arrayList.size();
        EventLogger eventLogger = EventLogger.instance;
        TriggerHolder sourceInfo = this.source;
        Bundle bundle = new Bundle();
        bundle.putString("action_s", "AQ");
        bundle.putString("source_s", EventLogger.sourceName(sourceInfo));
        bundle.putString("name_s", sourceInfo.trigger.name());
        bundle.putInt("count_l", size);
        EventLogger.log(bundle, true);
        int[] iArr = new int[size];
        int i = size - 1;
        if (i >= 0) {
            int i2 = 0;
            while (true) {
                ModuleInfo moduleInfo = arrayList.get(i2);
                int[] sourceIds = moduleInfo.getSourceIds();
                // Null or empty source ids give offset 0 rather than an empty list.
                int encodeSnapshotList = (sourceIds != null && sourceIds.length != 0) ? SnapshotEncoder.encodeSnapshotList(probeResult, sourceIds) : 0;
                this.moduleIds.put(moduleInfo.name, moduleInfo.id);
                iArr[i2] = SnapshotEncoder.encodeSnapshot(probeResult, probeResult.addString(moduleInfo.name), encodeSnapshotList, moduleInfo.id);
                if (i2 == i) {
                    break;
                }
                i2++;
            }
        }
        return FieldCodec.encodeVector(probeResult, iArr);
    }

    @Override
    public final byte getType() {
        // The same type code as AcDeviceInfoRequest.
        return 7;
    }

    @Override
    protected final byte[] buildBody() throws IOException {
        EventLogger eventLogger = EventLogger.instance;
        TriggerHolder sourceInfo = this.source;
        Bundle bundle = new Bundle();
        bundle.putString("action_s", "AQB");
        bundle.putString("name_s", sourceInfo.trigger.name());
        EventLogger.log(bundle, true);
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
        int encodeIds = cellIds != null ? FieldCodec.encodeIds(builder, cellIds) : 0;
        // Module encoding runs here, before encodeRecord, because the record can only refer to
        // offsets already written. It also fills moduleIds, so that map stays empty until
        // buildBody has run.
        int encodeSources = encodeSources(builder);
        PrefsHelper prefsHelper = PrefsHelper.instance;
        // The int preference stored under "adc" goes into the record as read.
        int intPref = PrefsHelper.getIntPref(getContext(), "adc");
        int[] sensorIds = BaseRequest.getSensorIds(builder);
        int encodeSizes = sensorIds != null ? FieldCodec.encodeSizes(builder, sensorIds) : 0;
        int networkStatus = getNetworkStatus(builder);
        int addString = builder.addString(DeviceIdProvider.getDeviceId());
        byte deviceType = DeviceTypeDetector.getDeviceType(getContext());
        int addString2 = builder.addString(Build.BRAND);
        int addString3 = builder.addString(Build.MANUFACTURER);
        int addString4 = builder.addString(Build.MODEL);
        JSONObject jSONObject = new JSONObject();
        // Extras are gathered into a JSON object and stored as one string field.
        BaseRequest.fillExtras(jSONObject);
        int addString5 = builder.addString(jSONObject.toString());
        int encodeRecord = FieldCodec.encodeRecord(builder, appId, System.currentTimeMillis(), protocol, BaseRequest.getLocale(builder), BaseRequest.getTimezoneOffset(builder), networkType, carrierId, sdkVersion, density, firstInstallTime, lastUpdateTime, encodeIds, encodeSources, intPref, encodeSizes, networkStatus, Build.VERSION.SDK_INT, getSessionFlags(builder), getUserAgent(builder), getLocaleId(builder), BaseRequest.getSignalLevel(builder), addString, deviceType, addString2, addString3, addString4, addString5);
        builder.finish(encodeRecord);
        EventLogger eventLogger2 = EventLogger.instance;
        TriggerHolder sourceInfo2 = this.source;
        Bundle bundle2 = new Bundle();
        bundle2.putString("action_s", "AQE");
        bundle2.putString("name_s", sourceInfo2.trigger.name());
        // Logged only after finish, so it marks a completed body.
        EventLogger.log(bundle2, true);
        return DeviceUtils.toBytes(builder);
    }
}
