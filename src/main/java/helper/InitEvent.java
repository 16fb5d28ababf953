package helper;

/**
 * The app's handler for the analytics start-up (analytics is a stand-in here, so it has nothing
 * to do).
 */
public class InitEvent {
}
