/*
 * Keeps the table of built-in themes and fetches the built-in groups' themes from ThemeGroupStore,
 * optionally limited to the current unlock mode's lock type. typeFor is shared with PresetThemes
 * so both apply the same limit.
 */
package app.settings;

import java.util.List;

import helper.UnlockModeStore;
import model.Theme;
import store.ThemeGroupStore;

/**
 * The themes that the app ships: name, group, lock type and preview image.
 */
public final class BuiltInThemes {
    /**
     * Each group has exactly one number-type and one pattern-type theme.
     */
    public static final String[][] THEMES = {
            {"Classic", "Preset", UnlockModeStore.NUMBER_TYPE, "wallpaper_thumb_0001"},
            {"Dots", "Preset", UnlockModeStore.PATTERN_TYPE, "wallpaper_thumb_0004"},
            {"Aurora", "Ambilight", UnlockModeStore.NUMBER_TYPE, "wallpaper_thumb_0007"},
            {"Neon", "Ambilight", UnlockModeStore.PATTERN_TYPE, "wallpaper_thumb_0010"},
            {"Cat", "Animal", UnlockModeStore.NUMBER_TYPE, "wallpaper_thumb_0013"},
            {"Owl", "Animal", UnlockModeStore.PATTERN_TYPE, "wallpaper_thumb_0016"},
            {"Cloud", "Dreamland", UnlockModeStore.NUMBER_TYPE, "wallpaper_thumb_0019"},
            {"Moon", "Dreamland", UnlockModeStore.PATTERN_TYPE, "wallpaper_thumb_0022"},
    };
    /**
     * The table's group names in table order; getThemes asks the store for these groups.
     */
    private static final String[] GROUPS = {"Preset", "Ambilight", "Animal", "Dreamland"};

    private BuiltInThemes() {
    }

    /**
     * Every built-in theme; in external mode only those for the current unlock mode.
     */
    public static List<Theme> getThemes(boolean external) {
        return ThemeGroupStore.getInstance().getThemes(GROUPS, typeFor(external));
    }

    /**
     * The lock type that a list is limited to: the current one in external mode, else none ("").
     */
    static String typeFor(boolean external) {
        return external ? UnlockModeStore.getThemeType() : "";
    }
}
