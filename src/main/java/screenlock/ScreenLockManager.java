package screenlock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import core.LockSettings;

/**
 * Tells the lock screen when the device's screen turns off, while the relock rule is "after the
 * screen turns off".
 */
public class ScreenLockManager {
    private static final ScreenLockManager INSTANCE = new ScreenLockManager();
    private ScreenLockListener listener;

    public static ScreenLockManager getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return LockSettings.getInstance().getRelockMode() == 1;
    }

    /**
     * The latest listener replaces the one before; the receiver is registered once.
     */
    public void register(Context context, ScreenLockListener screenLockListener) {
        if (listener == null) {
            context.getApplicationContext().registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    listener.onCancel();
                }
            }, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        }
        listener = screenLockListener;
    }
}
