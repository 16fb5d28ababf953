/*
 * Singleton holding one listener and a screen-off receiver. watch registers the receiver and
 * register sets which lock screen hears about it. The two may run in either order, because the
 * listener is read when the broadcast arrives.
 */
package screenlock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import core.LockSettings;

/**
 * Follows the device's screen: when it turns off while the relock rule is "after the screen turns
 * off", the lock is needed again and the lock screen that listens is told.
 */
public class ScreenLockManager {
    private static final ScreenLockManager INSTANCE = new ScreenLockManager();
    private ScreenLockListener listener;

    public static ScreenLockManager getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        // Relock mode 1 is the screen-off rule that DialogUtils stores, so under modes 0 and 2 the
        // screen-off broadcast is ignored.
        return LockSettings.getInstance().getRelockMode() == 1;
    }

    /**
     * Watches the screen for the whole app, from its start.
     */
    public void watch(Context context) {
        // Each call registers a new receiver, so calling watch twice handles every screen-off
        // twice.
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                if (isEnabled()) {
                    // The flag is set before the listener runs, so a lock screen reacting to
                    // onCancel already sees that the lock is needed.
                    LockSettings.getInstance().setNeedLock(true);
                    // A listener is optional; the need-lock flag takes effect without one.
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            }
        }, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    /**
     * The latest listener replaces the one before.
     */
    public void register(Context context, ScreenLockListener screenLockListener) {
        listener = screenLockListener;
    }
}
