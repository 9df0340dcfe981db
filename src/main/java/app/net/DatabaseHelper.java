package app.net;

import java.util.List;

import analytics.payload.EventBatch;
import analytics.payload.UploadTask;
import data.event.model.SessionRecord;
import org.stats.core.data.DataException;
import org.zenvenix.core.SdkFacade;
import org.zenvenix.core2.DeviceIds.AppInfoProxy;

/**
 * One batch of a simplified channel, POSTed to alex_host.prop/simple_url followed by the
 * channel's SDK name.
 */
public class DatabaseHelper extends UploadTask {
    private final String source;

    public DatabaseHelper(List<SessionRecord> data, String source, String session, int type, AppInfoProxy app) {
        super(SdkFacade.getContext(), app,
                new EventBatch(data, session, DataException.getDeviceId(SdkFacade.getContext()), type), type);
        this.source = source;
    }

    @Override
    public String getUrl() {
        return SdkFacade.getConfigValue("alex_host.prop", "simple_url",
                "https://sbiz.service.example/v1/simple/") + source;
    }
}
