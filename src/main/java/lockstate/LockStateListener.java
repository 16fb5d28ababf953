package lockstate;

/**
 * Told the outcome of fingerprint listening.
 */
public interface LockStateListener {
    /**
     * A fingerprint was recognised.
     */
    void onUnlock();

    /**
     * Listening ended with an error, e.g. too many tries.
     */
    void onCancel();
}
