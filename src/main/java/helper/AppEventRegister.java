package helper;

/**
 * The app's handler for analytics events (analytics is a stand-in here, so it has nothing to do).
 */
public class AppEventRegister {
}
