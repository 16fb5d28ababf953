package analytics;

/**
 * Stand-in for the analytics SDK, which can't be had here: it takes its handlers and events and
 * sends nothing.
 */
public class AnalyticsManager {
    private static final AnalyticsManager INSTANCE = new AnalyticsManager();

    public static AnalyticsManager getInstance() {
        return INSTANCE;
    }

    public void setInitHandler(Object handler) {
    }

    public void setEventHandler(Object handler) {
    }

    public void logEvent(String name) {
    }
}
