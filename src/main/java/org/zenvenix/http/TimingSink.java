/*
 * Sink for per-API durations in milliseconds, with flush and reset behavior left to
 * implementations.
 */
package org.zenvenix.http;

public interface TimingSink {
    void record(final String apiName, final long durationMs);
    void flush();
    void reset();
}
