/*
 * Forwards an event name to the AnalyticsManager singleton, with no extra parameters.
 */
package util;

import analytics.AnalyticsManager;

/**
 * Reports a user action to analytics.
 */
public final class EventTracker {
    private EventTracker() {
    }

    public static void track(String event) {
        AnalyticsManager.getInstance().logEvent(event);
    }
}
