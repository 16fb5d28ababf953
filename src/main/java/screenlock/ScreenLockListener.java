/*
 * Implemented by a lock screen; ScreenLockManager calls onCancel from its screen-off receiver.
 */
package screenlock;

/**
 * A lock screen that follows the device's screen.
 */
public interface ScreenLockListener {
    /**
     * The screen turned off.
     */
    void onCancel();

    void onPasswordChanged(String fragmentSimpleName);
}
