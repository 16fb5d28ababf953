/*
 * An event carrying one flag: getValue returns true, every time.
 */
package event;

public class FingerprintEvent {

    /**
     * Whether fingerprint listening starts again once it was stopped.
     */
    public boolean getValue() {
        return true;
    }
}
