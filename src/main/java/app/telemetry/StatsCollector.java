package app.telemetry;

import org.ixtero.handler.ParserHost;

/** Parser host that holds the value buffers are compared with; an entry equal to it is unchanged. */
public class StatsCollector implements ParserHost {
    public Object count;
}
