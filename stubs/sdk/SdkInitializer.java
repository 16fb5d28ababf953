package sdk;

/**
 * Stand-in for the outside SDKs' start-up, which can't be had here: it starts nothing.
 */
public final class SdkInitializer {
    private SdkInitializer() {
    }

    public static void init() {
    }
}
