package netmon.metrics;

import org.zenvenix.http.Metrics;
import org.zenvenix.http.MetricsListener;

/** Hands each finished call's Metrics to the listener set by ApiRequest.setListener. */
public class NetMetrics {
    private static volatile MetricsListener listener;

    public static void setListener(MetricsListener l) {
        listener = l;
    }

    static void publish(Metrics metrics) {
        MetricsListener l = listener;
        if (l != null) {
            l.onMetrics(metrics);
        }
    }
}
