package app.analytics.events;

/**
 * TEMPORARY, vip worktree only: stands in for src/main/java/app/analytics/events/AnalyticsEvents.java
 * (the analytics part's, still left out here); events go nowhere. Drop it when that part lands.
 */
public final class AnalyticsEvents {
    private AnalyticsEvents() {}

    public static void logNavigation$default(String pageName, String fromSource, String category,
            String fromPosition, String toPosition, String url, String type, String animation,
            String resultCode, String trigger, String action, String packageName, String toDestination,
            String container, Long fromPositionX, String flag, String style, int mask, Object marker) {
    }
}
