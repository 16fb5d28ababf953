package ads;

/**
 * Stand-in for the ad SDK's preferences: no ad ever loads here, so there is no ad to skip.
 */
public final class AdPreference {
    private AdPreference() {
    }

    public static void setSkipOnce(boolean skip) {
    }
}
