/*
 * Returns the pattern theme name in pattern mode and the password theme otherwise; either one is
 * empty when unset.
 */
package helper;

/**
 * The selected style: the name of the lock's current theme for the current unlock mode.
 */
public final class StyleHelper {
    private StyleHelper() {
    }

    public static String getSelectedStyle() {
        return UnlockModeStore.isPatternMode() ? UnlockModeStore.getPatternTheme() : UnlockModeStore.getPasswordTheme();
    }
}
