/*
 * An AnalyticsSink with no members of its own; it has only what the interface itself provides.
 */
package com.ai.aigc_avatars.ext;

import app.analytics.events.AnalyticsSink;

public class AnalyticsSinkImpl implements AnalyticsSink {
}
