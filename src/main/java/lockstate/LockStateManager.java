/*
 * Owns one CancellationSignal, where non-null means listening. startListening does nothing while
 * already listening or when FingerprintHelper reports fingerprint unlock off. Success, or an error
 * other than a cancel, clears the signal before the listener is told. restartListening stops and
 * optionally starts again, and stopListening cancels and clears.
 */
package lockstate;

import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

import com.prisario.lock.App;

import fingerprint.FingerprintHelper;

/**
 * Listens for a fingerprint (Android's fingerprint API) while fingerprint unlock is on.
 */
public class LockStateManager {
    private static final LockStateManager INSTANCE = new LockStateManager();
    private CancellationSignal signal;

    public static LockStateManager getInstance() {
        return INSTANCE;
    }

    public void startListening(LockStateListener listener) {
        // The signal guard prevents a second authenticate call while one is in flight; a listener
        // passed then is ignored.
        if (signal != null || !FingerprintHelper.getInstance().isEnabled()) {
            return;
        }
        signal = new CancellationSignal();
        // No CryptoObject, flags 0 and no handler, so the callbacks arrive on the main looper.
        App.get().getSystemService(FingerprintManager.class).authenticate(null, signal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                // Clearing first lets the listener start listening again from within onUnlock.
                stopListening();
                listener.onUnlock();
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                // FINGERPRINT_ERROR_CANCELED follows a cancel made through stopListening. Ignoring
                // it stops a restart's new signal from being cleared and from being reported as
                // onCancel.
                if (errorCode != FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                    stopListening();
                    listener.onCancel();
                }
            }
        }, null);
    }

    /**
     * Stops listening and, when start is true, listens again.
     */
    public void restartListening(LockStateListener listener, boolean start) {
        // Stopping is needed first, because startListening returns early while a signal exists.
        stopListening();
        if (start) {
            startListening(listener);
        }
    }

    public boolean isListening() {
        return signal != null;
    }

    public void stopListening() {
        if (signal != null) {
            signal.cancel();
            // Clearing the signal makes isListening false at once and lets startListening proceed.
            signal = null;
        }
    }
}
