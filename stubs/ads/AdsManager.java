package ads;

/**
 * Stand-in for the ads and billing SDK: the user has not paid, so removing ads is offered.
 */
public final class AdsManager {
    private AdsManager() {
    }

    public static boolean canRemoveAds() {
        return true;
    }
}
