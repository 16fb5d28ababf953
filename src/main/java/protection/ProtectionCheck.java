/*
 * Reads the lock service's enabled flag from LockSettings on every call; nothing is cached here.
 */
package protection;

import core.LockSettings;

/**
 * Whether the app lock protects at all: its enabled flag.
 */
public final class ProtectionCheck {
    private ProtectionCheck() {
    }

    public static boolean isEnabled() {
        return LockSettings.getInstance().isServiceEnabled();
    }
}
