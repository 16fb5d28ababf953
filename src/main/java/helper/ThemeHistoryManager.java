/*
 * Keeps the names of applied themes as one newline-joined string under theme_history. add moves a
 * name to the front and posts ThemeHistoryEvent, and getHistoryThemes maps the names back to Theme
 * objects. Names that no longer match any theme are skipped but stay stored.
 */
package helper;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.settings.BuiltInThemes;
import event.EventBus;
import events.ThemeHistoryEvent;
import model.Theme;
import util.ThemeManager;

/**
 * The themes applied before, latest first, kept by name in the settings.
 */
public class ThemeHistoryManager {
    private static final ThemeHistoryManager INSTANCE = new ThemeHistoryManager();

    public static ThemeHistoryManager getInstance() {
        return INSTANCE;
    }

    /**
     * The history's themes that still exist, the user's own before the built-in ones of a name.
     */
    public List<Theme> getHistoryThemes() {
        List<Theme> all = ThemeManager.getInstance().getThemes();
        // Built-in themes are appended after the user's, so when a name is shared, the user's
        // theme is found first.
        all.addAll(BuiltInThemes.getThemes(false));
        List<Theme> history = new ArrayList<>();
        for (String name : getNames()) {
            for (Theme theme : all) {
                if (theme.getName().equals(name)) {
                    history.add(theme);
                    // break keeps at most one theme per stored name.
                    break;
                }
            }
        }
        return history;
    }

    /**
     * Puts the named theme first in the history.
     */
    public void add(String name) {
        List<String> names = getNames();
        // Removing the name first moves a re-applied theme to the front instead of listing it
        // twice: [a, b, c] with add(c) gives [c, a, b].
        names.remove(name);
        names.add(0, name);
        AppSettings.getInstance().putString("theme_history", TextUtils.join("\n", names));
        EventBus.getDefault().post(new ThemeHistoryEvent());
    }

    private List<String> getNames() {
        String names = AppSettings.getInstance().getString("theme_history", "");
        // Arrays.asList is fixed-size, so it is copied into an ArrayList to allow remove and add.
        // The emptiness check makes an unset history an empty list.
        return names.isEmpty() ? new ArrayList<>() : new ArrayList<>(Arrays.asList(names.split("\n")));
    }
}
