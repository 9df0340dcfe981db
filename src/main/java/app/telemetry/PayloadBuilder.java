package app.telemetry;

import android.content.Context;

import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;

import org.dorravio.library.core.bridge.CacheRefresher;
import org.dorravio.library.core.bridge.CacheRefresher.TriggerHolder;
import org.garrobex.request.DeflatedBodyRequest;

/**
 * The config-list request: the files already taken ("name id" lines) and what set the fetch off,
 * sent to the refresher's address.
 */
public final class PayloadBuilder extends DeflatedBodyRequest {
    private final CacheRefresher refresher;
    private final TriggerHolder source;

    public PayloadBuilder(Context context, CacheRefresher refresher, TriggerHolder source) {
        super(context, refresher.getKey());
        this.refresher = refresher;
        this.source = source;
    }

    @Override
    public String getUrl() {
        return refresher.getTitle();
    }

    @Override
    public MediaType getContentType() {
        return MediaType.parse("application/octet-stream");
    }

    @Override
    protected byte[] buildBody() {
        StringBuilder body = new StringBuilder(AppLog.sourceName(source)).append('\n');
        for (CacheRecord record : AppConfig.getPages()) {
            body.append(record.name).append(' ').append(record.id).append('\n');
        }
        return body.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public byte getType() {
        return CloudConstants.TYPE_CONFIG_LIST;
    }

    @Override
    public byte getXorKey() {
        return CloudConstants.XOR_KEY;
    }
}
