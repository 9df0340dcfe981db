package analytics.payload;

import android.content.Context;

import org.garrobex.request.DeflatedBodyRequest;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.zenvenix.core.SdkFacade;
import org.zenvenix.core2.DeviceIds.AppInfoProxy;

import java.io.IOException;

import data.event.model.EventRecord;

/**
 * One batch of events POSTed to the events collector: a JSON document in the transport's
 * deflated, XOR-masked frame. The URL is the setting alex_host.prop/events_url.
 */
public class UploadTask extends DeflatedBodyRequest {
    public static final byte XOR_KEY = 0x5A;
    private final AppInfoProxy app;
    private final EventBatch batch;
    private final int type;

    public UploadTask(Context context, AppInfoProxy app, EventBatch batch, int type) {
        super(context, "events_" + type);
        this.app = app;
        this.batch = batch;
        this.type = type;
    }

    @Override
    public String getUrl() {
        return SdkFacade.getConfigValue("alex_host.prop", "events_url",
                "https://s.service.example/phoenix/events/put/6");
    }

    @Override
    protected byte[] buildBody() throws IOException {
        try {
            JSONObject root = new JSONObject();
            root.put("app_id", app == null ? "" : app.getAppId());
            root.put("device_id", batch.deviceId);
            root.put("type", type);
            JSONArray list = new JSONArray();
            for (EventRecord e : batch.events) {
                list.put(new JSONObject().put("en", e.getEN()).put("mn", e.getMN()).put("et", e.getET())
                        .put("nt", e.getNT()).put("vc", e.getVC()).put("vn", e.getVN())
                        .put("ci", e.getCI()).put("ev", e.getEV()));
            }
            root.put("events", list);
            return root.toString().getBytes("UTF-8");
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    @Override
    public byte getType() {
        return (byte) type;
    }

    @Override
    public byte getXorKey() {
        return XOR_KEY;
    }
}
