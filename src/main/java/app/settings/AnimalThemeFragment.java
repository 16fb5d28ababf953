/*
 * Shows the themes of the one group "Animal" by way of BaseThemeFragment, which calls loadThemes
 * when it builds the grid and again whenever an event reloads it.
 */
package app.settings;

import java.util.List;

import bus.EventHandler;
import events.ThemeAddedEvent;
import events.ThemeAppliedEvent;
import events.ThemeDeletedEvent;
import events.ThemeDownloadEvent;
import events.ThemeUpdatedEvent;
import model.Theme;
import store.ThemeGroupStore;

public class AnimalThemeFragment extends BaseThemeFragment {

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
        return ThemeGroupStore.getInstance().getThemes(new String[]{"Animal"}, "");
    }
}
