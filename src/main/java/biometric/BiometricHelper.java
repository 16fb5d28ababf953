/*
 * Uses Android's BiometricManager to answer two questions: does the device have biometric hardware
 * at all, and may biometric unlock be offered, which also needs the app setting to be on.
 */
package biometric;

import android.content.Context;
import android.hardware.biometrics.BiometricManager;

import com.prisario.lock.App;

import helper.AppSettings;

/**
 * The device's biometrics (Android's BiometricManager) and the biometric unlock setting.
 */
public class BiometricHelper {
    private static final BiometricHelper INSTANCE = new BiometricHelper();

    public static BiometricHelper getInstance() {
        return INSTANCE;
    }

    private int canAuthenticate() {
        BiometricManager manager = (BiometricManager) App.get().getSystemService(Context.BIOMETRIC_SERVICE);
        // A missing service counts as no hardware.
        return manager == null ? BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE : manager.canAuthenticate();
    }

    public boolean isSupported() {
        // Only missing hardware counts as unsupported: hardware that is unavailable or has nothing
        // enrolled still returns true.
        return canAuthenticate() != BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE;
    }

    /**
     * Biometric unlock is on when the setting is on and a biometric is enrolled.
     */
    public boolean isEnabled() {
        return AppSettings.getInstance().isBiometricEnabled() && canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS;
    }
}
