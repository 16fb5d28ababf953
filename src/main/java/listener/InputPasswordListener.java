/*
 * Every method has an empty default body, so an implementation that skips one still compiles and
 * silently ignores that event.
 */
package listener;

/**
 * Follows the typing on a password view; only the calls needed are overridden.
 */
public interface InputPasswordListener {
    default void onInputChanged(int currentLength) {
    }

    default void onPasswordEntered(String pwd) {
    }

    /**
     * A number password reached its full length.
     */
    default void onInputComplete(int maxPasswordLength) {
    }

    default void onInputCleared() {
    }
}
