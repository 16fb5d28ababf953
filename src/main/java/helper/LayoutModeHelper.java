/*
 * Reads the integer layout_mode from AppSettings, returning 0 when it was never stored.
 */
package helper;

import android.content.Context;

/**
 * The app's layout mode (0 by default), which decides the lock and the vault's display.
 */
public final class LayoutModeHelper {
    private LayoutModeHelper() {
    }

    public static int getMode(Context context) {
        return AppSettings.getInstance().getInt("layout_mode", 0);
    }
}
