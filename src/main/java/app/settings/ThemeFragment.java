/*
 * Lists the themes held by ThemeManager followed by the built-in themes, whose set depends on
 * external mode. All grid, selection, delete and refresh behavior comes from BaseThemeFragment.
 * Each annotated override only calls the base handler.
 */
package app.settings;

import java.util.ArrayList;
import java.util.List;

import bus.EventHandler;
import events.ThemeAddedEvent;
import events.ThemeAppliedEvent;
import events.ThemeDeletedEvent;
import events.ThemeDownloadEvent;
import events.ThemeUpdatedEvent;
import model.Theme;
import util.ThemeManager;

public class ThemeFragment extends BaseThemeFragment {

    @Override
    @EventHandler
    public void onEvent(ThemeDownloadEvent event) {
        super.onEvent(event);
    }

    @Override
    @EventHandler
    public void onEvent(ThemeAddedEvent event) {
        super.onEvent(event);
    }

    @Override
    @EventHandler
    public void onEvent(ThemeDeletedEvent event) {
        super.onEvent(event);
    }

    @Override
    @EventHandler
    public void onEvent(ThemeAppliedEvent event) {
        super.onEvent(event);
    }

    @Override
    @EventHandler
    public void onEvent(ThemeUpdatedEvent event) {
        super.onEvent(event);
    }

    @Override
    public List<Theme> loadThemes() {
        // The ThemeManager themes come first, so they appear before the built-in ones.
        List<Theme> themes = new ArrayList<>();
        themes.addAll(ThemeManager.getInstance().getThemes());
        themes.addAll(BuiltInThemes.getThemes(isThemeSettingShown()));
        return themes;
    }
}
