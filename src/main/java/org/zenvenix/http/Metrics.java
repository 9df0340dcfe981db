/*
 * Collects per-call HTTP metrics: a Metrics object holds call-level data and a list of Attempts,
 * and each Attempt holds lists of ConnectionTimings and Timings. Each record is created through
 * its parent's add method and then filled by setters that take timestamps. Durations are computed
 * as differences from previously stored start values, so each start setter has to run before its
 * matching end setter, or the stored start is still 0 and the duration equals the raw timestamp.
 */
package org.zenvenix.http;

import android.os.SystemClock;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

import org.zenvenix.core.SdkFacade;
import org.zenvenix.core.network.NetworkState;

public class Metrics {
    /**
     * Per-connection record; duration is measured from setStart and secureDuration from
     * setSecureStart, for example setStart(100) then setEnd(350) gives 250.
     */
    public static class ConnectionTimings {
        public InetSocketAddress address;
        public long duration;
        public long secureDuration;
        @Override
        public String toString() {
            return Metrics.describe(this);
        }

        public void setEnd(long ts) {
            duration = ts - startTime;
        }

        public void setStart(long ts) {
            startTime = ts;
        }

        public void setSecureEnd(long ts) {
            secureDuration = ts - secureStart;
        }

        /**
         * Only the timestamp and the address are kept; the proxy argument is not stored.
         */
        public void setConnectStart(long ts, InetSocketAddress addr, Proxy proxy) {
            connectStart = ts;
            address = addr;
        }

        public void setConnectEnd(long ts) {
        }

        public void setSecureStart(long ts) {
            secureStart = ts;
        }

        private long startTime, secureStart, connectStart;
    }

    /**
     * Per-attempt phase timestamps; some durations are taken relative to other phases rather than
     * to their own starts.
     */
    public static class Timings {
        public long connectDuration;
        public long responseDuration;
        public long requestDuration;

        @Override
        public String toString() {
            return Metrics.describe(this);
        }

        public void setDnsEnd(long ts) {
            dnsEnd = ts;
            Math.max(secureEnd, requestSent);
        }

        public void setTlsEnd(long ts) {
            tlsEnd = ts;
        }

        public void setRequestEnd(long ts) {
        }

        /**
         * requestDuration is measured from tlsEnd: tlsEnd 40 and ts 55 give 15.
         */
        public void setRequestSent(long ts, Request request) {
            requestSent = ts;
            requestDuration = ts - tlsEnd;
        }

        public void setStartElapsed(long startElapsed) {
            this.startElapsed = startElapsed;
        }

        public void setSecureStart(long start, long duration) {
            tlsStart = start;
            secureEnd = duration;
            tlsDuration = duration - dnsStart;
        }

        /**
         * connectDuration needs setConnectStart first: connectStart 10 and end 30 give 20; start
         * is stored as requestStart.
         */
        public void setConnectRange(long start, long end) {
            requestStart = start;
            connectEnd = end;
            connectDuration = end - connectStart;
        }

        /**
         * responseDuration is measured from the stored dnsEnd, so setDnsEnd should have run.
         */
        public void setResponseEnd(Response response, long ts) {
            responseDuration = ts - dnsEnd;
            response.code();
        }

        public void setConnectStart(long ts) {
            connectStart = ts;
        }

        public void setDnsStart(long ts) {
            dnsStart = ts;
        }

        private long dnsStart;
        private long dnsEnd;
        private long connectStart;
        private long connectEnd;
        public long tlsStart;
        private long tlsEnd;
        private long secureEnd;
        public long requestStart;
        private long requestSent;
        public long tlsDuration;
        private long startElapsed;
        /**
         * Package-private; instances come from Attempt.addTimings, and the elapsed-realtime start
         * is captured at construction.
         */
        Timings() {
            startElapsed = SystemClock.elapsedRealtime();
        }
    }
    /**
     * One try of a call; the network type is read once from NetworkState at construction, and the
     * lists only grow through addTimings and addConnection.
     */
    public static class Attempt {
        public final byte networkType;
        @Override
        public String toString() {
            return Metrics.describe(this);
        }

        public Timings addTimings() {
            final Timings timings = new Timings();
            Attempt.this.timings.add(timings);
            return timings;
        }

        public ConnectionTimings addConnection() {
            ConnectionTimings connection = new ConnectionTimings();
            connections.add(connection);
            return connection;
        }

        public void setStart(long ts) {
            start = ts;
        }

        /**
         * Needs setStart first, since duration is ts minus the stored start.
         */
        public void setEnd(long ts) {
            duration = ts - start;
        }
        public final List<ConnectionTimings> connections = new ArrayList<>();
        public final List<Timings> timings = new ArrayList<>();
        public long duration;
        Attempt() {
            networkType = NetworkState.getNetworkType(SdkFacade.getContext());
        }
        private long start;
    }
    public final long id;
    /**
     * Seeded from the wall clock; ids are random longs, not guaranteed unique.
     */
    private static final Random RANDOM = new Random(System.currentTimeMillis());

    /**
     * Shared by all four toString methods in this class: "null" for null, else class name, "@",
     * and the identity hash in hex.
     */
    static String describe(final Object o) {
        return o == null ? "null" : o.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(o));
    }

    public Metrics(final boolean started) {
        id = RANDOM.nextLong();
    }

    public long callDuration;
    public boolean callEnded;
    public final List<Attempt> attempts = new ArrayList<Attempt>();
    @Override
    public String toString() {
        return Metrics.describe(this);
    }

    /**
     * Records duration and exception but leaves callEnded false, so a failed call shows a non-null
     * exception and callEnded false.
     */
    public void callFailed(final IOException e, Call call, final long ts) {
        callDuration = ts - callStart;
        exception = e;
    }
    /**
     * Measured from the callStart stored by startCall, which must run first.
     */
    public void callEnd(final Call call, final long ts) {
        callDuration = ts - callStart;
        this.callEnded = true;
    }
    public void responseReceived(final Response response) {
        statusCode = response.code();
    }
    /**
     * Stores the start used by callEnd and callFailed, and the URL of the call's request.
     */
    public void startCall(final Call call, long ts) {
        this.callStart = ts;
        url = call.request().url();
    }

    public Attempt addAttempt() {
        Attempt attempt = new Attempt();
        this.attempts.add(attempt);
        return attempt;
    }

    public HttpUrl url;
    public IOException exception;
    public int statusCode;

    public HttpUrl finalUrl;

    private long callStart;
}
