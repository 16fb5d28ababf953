package util;

import helper.AppSettings;

/**
 * The app's theme mode (0, 1 or 2), which picks titles, columns and dialog styles.
 */
public final class ThemeModeHelper {
    private ThemeModeHelper() {
    }

    public static int getMode() {
        return AppSettings.getInstance().getInt("theme_mode", 0);
    }
}
