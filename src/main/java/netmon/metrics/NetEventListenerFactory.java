package netmon.metrics;

import android.os.SystemClock;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Response;

import org.zenvenix.http.Metrics;

/** One Metrics per call, filled from OkHttp's events and published when the call ends. */
public class NetEventListenerFactory implements EventListener.Factory {
    private final boolean started;

    public NetEventListenerFactory(boolean started) {
        this.started = started;
    }

    @Override
    public EventListener create(Call call) {
        final Metrics metrics = new Metrics(started);
        return new EventListener() {
            @Override
            public void callStart(Call call) {
                metrics.startCall(call, SystemClock.elapsedRealtime());
                metrics.addAttempt().setStart(SystemClock.elapsedRealtime());
            }

            @Override
            public void responseHeadersEnd(Call call, Response response) {
                metrics.responseReceived(response);
            }

            @Override
            public void callEnd(Call call) {
                metrics.callEnd(call, SystemClock.elapsedRealtime());
                NetMetrics.publish(metrics);
            }

            @Override
            public void callFailed(Call call, IOException ioe) {
                metrics.callFailed(ioe, call, SystemClock.elapsedRealtime());
                NetMetrics.publish(metrics);
            }
        };
    }
}
