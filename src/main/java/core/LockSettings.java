/*
 * Combines an in-memory needLock flag with settings kept in AppSettings. onAppLeft() and
 * onAppReturned() work as a pair: leaving records the time, and returning checks it for the timed
 * relock mode and then clears it. isLockDue() also requires a stored password and the service
 * switch, so the lock is never due without a password.
 */
package core;

import android.os.SystemClock;

import helper.AppSettings;
import helper.UnlockModeStore;

/**
 * The lock's state: whether the lock is needed now, whether the lock service is on, and the relock
 * rules.
 */
public class LockSettings {
    private static final LockSettings INSTANCE = new LockSettings();
    /**
     * Not persisted. It starts false in every new process, and only setNeedLock() clears it.
     */
    private boolean needLock;
    private long leftAt;

    public static LockSettings getInstance() {
        return INSTANCE;
    }

    public boolean isNeedLock() {
        return needLock;
    }

    public void setNeedLock(boolean needLock) {
        this.needLock = needLock;
    }

    /**
     * The lock is due: needed now, with a password stored for the unlock mode and the app lock on.
     */
    public boolean isLockDue() {
        return needLock && isLockConfigured() && isServiceEnabled();
    }

    public boolean isServiceEnabled() {
        // Defaults to true, so the lock counts as enabled until it is turned off.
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

    /**
     * When the lock comes back: 0 after leaving the app, 1 after the screen turns off, 2 after
     * getRelockSeconds().
     */
    public int getRelockMode() {
        return AppSettings.getInstance().getInt("relock_mode", 0);
    }

    public long getRelockSeconds() {
        return AppSettings.getInstance().getLong("relock_seconds", 0);
    }

    public void setRelock(int mode, long seconds) {
        AppSettings.getInstance().putInt("relock_mode", mode);
        AppSettings.getInstance().putLong("relock_seconds", seconds);
    }

    /**
     * The app was left: after leaving (mode 0) the lock is needed again; the time is kept for a
     * duration (mode 2).
     */
    public void onAppLeft() {
        // Only mode 0 sets the flag here. The time is recorded in every mode, but only mode 2
        // reads it.
        if (getRelockMode() == 0) {
            needLock = true;
        }
        leftAt = SystemClock.elapsedRealtime();
    }

    /**
     * The app is back: under a duration the lock is needed once that time has passed since it was
     * left.
     */
    public void onAppReturned() {
        // The check leftAt > 0 skips a return with no recorded leave. With 30 relock seconds,
        // leaving at 100000 ms and returning at 131000 ms gives 31000 >= 30000, so the lock is
        // needed. Returning at 120000 ms gives 20000, so it is not.
        if (getRelockMode() == 2 && leftAt > 0 && SystemClock.elapsedRealtime() - leftAt >= getRelockSeconds() * 1000) {
            needLock = true;
        }
        // Clearing leftAt makes the next return count only from a new leave.
        leftAt = 0;
    }

    public void setRequestingAccessibility(boolean requesting) {
        AppSettings.getInstance().putBoolean("requesting_accessibility", requesting);
    }

    /**
     * The package that was last unlocked, which the lock leaves open.
     */
    public String getUnlockedPackage() {
        return AppSettings.getInstance().getString("unlocked_package", "");
    }

    public void setUnlockedPackage(String packageName) {
        AppSettings.getInstance().putString("unlocked_package", packageName);
    }
}
