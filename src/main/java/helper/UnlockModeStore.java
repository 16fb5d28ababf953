/*
 * Stores the unlock mode under unlock_mode, defaulting to MODE_NUMBER_4, and routes passwords and
 * theme names by that mode: pattern mode uses the pattern slots, and any other value uses the
 * number slots. Passwords go through AppSettings' per-mode accessors, and skins are stored per
 * type as the enum constant's name.
 */
package helper;

import android.text.TextUtils;

/**
 * The unlock modes (1000 four digits, 2000 a pattern, 3000 six digits) and the lock's themes.
 */
public final class UnlockModeStore {
    /**
     * These ints are stored as they are, so changing a value sends existing stored modes into the
     * four-digit fallback.
     */
    public static final int MODE_NUMBER_4 = 1000;
    public static final int MODE_PATTERN = 2000;
    public static final int MODE_NUMBER_6 = 3000;
    public static final String PATTERN_TYPE = "pattern";
    public static final String NUMBER_TYPE = "number";

    private UnlockModeStore() {
    }

    public static int getUnlockMode() {
        return AppSettings.getInstance().getInt("unlock_mode", MODE_NUMBER_4);
    }

    public static void setUnlockMode(int mode) {
        AppSettings.getInstance().putInt("unlock_mode", mode);
    }

    public static boolean isPatternMode() {
        return getUnlockMode() == MODE_PATTERN;
    }

    /**
     * The stored password of a mode, empty when none is set.
     */
    public static String getPassword(int mode) {
        AppSettings settings = AppSettings.getInstance();
        if (mode == MODE_PATTERN) {
            return settings.getPatternPassword();
        }
        // Any mode that is neither pattern nor six digits, unknown values included, reads the
        // four-digit password.
        return mode == MODE_NUMBER_6 ? settings.getNumber6Password() : settings.getNumber4Password();
    }

    public static boolean hasPassword() {
        // Checks only the current mode's password, so a password stored for another mode does not
        // count.
        return !TextUtils.isEmpty(getPassword(getUnlockMode()));
    }

    public static String getPasswordTheme() {
        return AppSettings.getInstance().getString("password_theme", "");
    }

    public static String getPatternTheme() {
        return AppSettings.getInstance().getString("pattern_theme", "");
    }

    /**
     * Makes the named theme the current one for the current unlock mode.
     */
    public static void setTheme(String name) {
        // The key follows the mode at call time, so a later change of unlock mode switches which
        // stored theme is current.
        AppSettings.getInstance().putString(isPatternMode() ? "pattern_theme" : "password_theme", name);
    }

    public static void setPassword(int mode, String password) {
        AppSettings settings = AppSettings.getInstance();
        if (mode == MODE_PATTERN) {
            settings.setPatternPassword(password);
        } else if (mode == MODE_NUMBER_6) {
            settings.setNumber6Password(password);
        } else {
            // Unknown modes write the four-digit slot, matching getPassword's fallback.
            settings.setNumber4Password(password);
        }
    }

    /**
     * A skin of the lock screen's input; its style is "light" or "dark".
     */
    public enum Skin {
        LIGHT, DARK;

        public String getStyle() {
            // Locale.ROOT keeps lowercasing stable under locales such as Turkish, giving "light"
            // and "dark".
            return name().toLowerCase(java.util.Locale.ROOT);
        }
    }

    /**
     * The skin of a password type (PATTERN_TYPE or NUMBER_TYPE).
     */
    public static Skin getSkin(String type) {
        // DARK when never set. valueOf throws IllegalArgumentException if the stored name matches
        // no constant, so renaming a constant breaks values already stored.
        return Skin.valueOf(AppSettings.getInstance().getString("skin_" + type, Skin.DARK.name()));
    }

    public static void setSkin(String type, Skin skin) {
        // The key is skin_ plus the type, for example skin_pattern.
        AppSettings.getInstance().putString("skin_" + type, skin.name());
    }

    /**
     * The theme type of the current unlock mode.
     */
    public static String getThemeType() {
        return isPatternMode() ? PATTERN_TYPE : NUMBER_TYPE;
    }
}
