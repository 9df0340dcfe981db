/*
 * Receives a Metrics record through its single onMetrics method.
 */
package org.zenvenix.http;

public interface MetricsListener {
    void onMetrics(final Metrics metrics);
}
