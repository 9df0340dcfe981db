/*
 * Declares an interface with no members, so implementing it requires nothing.
 */
package app.analytics.events;

public interface AnalyticsSink {
}
