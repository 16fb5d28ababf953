/*
 * Answers fingerprint questions in layers: isSupported checks the service and the hardware,
 * hasEnrolledFingerprints builds on that, and isEnabled adds the stored setting that
 * LockStateManager checks before it listens. The manager is looked up again on every call rather
 * than cached, and isRunning only reports LockStateManager's state.
 */
package fingerprint;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;

import com.prisario.lock.App;

import helper.AppSettings;
import lockstate.LockStateManager;

/**
 * The device's fingerprint reader (Android's fingerprint API) and the fingerprint unlock setting.
 */
public class FingerprintHelper {
    private static final FingerprintHelper INSTANCE = new FingerprintHelper();

    public static FingerprintHelper getInstance() {
        return INSTANCE;
    }

    private FingerprintManager manager() {
        return (FingerprintManager) App.get().getSystemService(Context.FINGERPRINT_SERVICE);
    }

    public boolean isSupported() {
        FingerprintManager manager = manager();
        // getSystemService returns null where the service is absent, so the null test has to come
        // first.
        return manager != null && manager.isHardwareDetected();
    }

    public boolean hasEnrolledFingerprints() {
        // isSupported runs first, so manager() is known to be non-null before it is used here.
        return isSupported() && manager().hasEnrolledFingerprints();
    }

    /**
     * Fingerprint unlock is on when the setting is on and a fingerprint can be read.
     */
    public boolean isEnabled() {
        // Off by default: the key must have been stored as true.
        return AppSettings.getInstance().getBoolean("save_fingerprint_model", false) && hasEnrolledFingerprints();
    }

    /**
     * Whether a fingerprint is being listened for.
     */
    public boolean isRunning() {
        return LockStateManager.getInstance().isListening();
    }
}
