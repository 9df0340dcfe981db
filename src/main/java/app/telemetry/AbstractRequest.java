/*
 * Base for requests whose reply FlatBufferParser parses into a Boolean. It keeps the TriggerHolder
 * it was built with for subclasses. It reads one short header value and drops it, so later reads
 * start past it.
 */
package app.telemetry;

import android.content.Context;

import java.io.IOException;

import org.dorravio.library.core.bridge.CacheRefresher.TriggerHolder;
import org.ixtero.parser.FlatBufferParser;
import transport.Session;

public abstract class AbstractRequest extends FlatBufferParser<Boolean> {
    private final TriggerHolder source;

    public AbstractRequest(Context context, TriggerHolder sourceInfo) {
        super(context);
        this.source = sourceInfo;
    }

    protected final TriggerHolder getSource() {
        return this.source;
    }

    @Override
    protected void readHeader(Session session) throws IOException {
        session.readShort();
    }
}
