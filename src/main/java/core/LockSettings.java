package core;

import helper.AppSettings;
import helper.UnlockModeStore;

/**
 * The lock's state: whether the lock is needed now, whether the lock service is on, and the relock
 * rules.
 */
public class LockSettings {
    private static final LockSettings INSTANCE = new LockSettings();
    private boolean needLock;

    public static LockSettings getInstance() {
        return INSTANCE;
    }

    public boolean isNeedLock() {
        return needLock;
    }

    public void setNeedLock(boolean needLock) {
        this.needLock = needLock;
    }

    public boolean isServiceEnabled() {
        return AppSettings.getInstance().getBoolean("app_lock_enabled", true);
    }

    public void setServiceEnabled(boolean enabled) {
        AppSettings.getInstance().putBoolean("app_lock_enabled", enabled);
    }

    /**
     * A lock is configured once a password is stored for the unlock mode.
     */
    public boolean isLockConfigured() {
        return UnlockModeStore.hasPassword();
    }
}
