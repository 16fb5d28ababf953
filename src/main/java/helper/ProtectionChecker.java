/*
 * Combines three checks: the permission through PermissionUtils, a configured lock through
 * LockSettings, and the service switch. isSetupComplete needs the lock and the permission,
 * isAllProtected needs the permission and the enabled service, and continueSetup starts
 * LockService only when all three hold.
 */
package helper;

import android.content.Context;

import com.prisario.lock.App;

import core.LockSettings;
import util.PermissionUtils;

/**
 * Whether the app lock is set up and can protect the apps: a password stored, usage access (to
 * see which app comes to the front) granted, and the lock service enabled.
 */
public final class ProtectionChecker {
    private ProtectionChecker() {
    }

    public static boolean isPermissionGranted() {
        return PermissionUtils.hasRequiredPermission(App.get());
    }

    public static boolean isSetupComplete() {
        return LockSettings.getInstance().isLockConfigured() && isPermissionGranted();
    }

    public static boolean isAllProtected() {
        return isPermissionGranted() && LockSettings.getInstance().isServiceEnabled();
    }

    /**
     * Once the setup is complete, starts the lock service if it is enabled.
     */
    public static void continueSetup(Context context) {
        // The service switch is checked as well, so a completed setup with the service turned off
        // starts nothing.
        if (isSetupComplete() && LockSettings.getInstance().isServiceEnabled()) {
            ServiceStarter.enable(context);
        }
    }
}
