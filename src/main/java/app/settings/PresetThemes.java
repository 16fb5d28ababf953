package app.settings;

import java.util.List;

import model.Theme;
import store.ThemeGroupStore;

/**
 * The built-in themes of the Preset group.
 */
public final class PresetThemes {
    private PresetThemes() {
    }

    /**
     * In external mode only those for the current unlock mode.
     */
    public static List<Theme> getThemes(boolean external) {
        return ThemeGroupStore.getInstance().getThemes(new String[]{"Preset"}, BuiltInThemes.typeFor(external));
    }
}
