/*
 * When an unlock finishes, records this app's own package in LockSettings as the last unlocked
 * package.
 */
package core;

import com.prisario.lock.App;

/**
 * Ends a lock session: the unlocked app is left open.
 */
public class LockSessionManager {
    private static final LockSessionManager INSTANCE = new LockSessionManager();

    public static LockSessionManager getInstance() {
        return INSTANCE;
    }

    public void onUnlockFinished() {
        LockSettings.getInstance().setUnlockedPackage(App.get().getPackageName());
    }
}
