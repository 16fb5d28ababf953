/*
 * Holds one static flag, written only through setChanged, that records whether the language
 * setting changed.
 */
package manager;

/**
 * Remembers that the app's language setting changed.
 */
public final class LanguageManager {
    private static boolean changed;

    private LanguageManager() {
    }

    public static void setChanged(boolean value) {
        changed = value;
    }
}
