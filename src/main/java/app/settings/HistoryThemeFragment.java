/*
 * Extends ThemeFragment with history mode switched on. Its list is built from history themes, then
 * ThemeManager themes, then preset themes. Two more events are handled here: ThemeHistoryEvent
 * replaces the data and ThemeRefreshEvent only redraws, while the other theme events fall through
 * to the base handlers.
 */
package app.settings;

import java.util.ArrayList;
import java.util.List;

import bus.EventHandler;
import events.ThemeAddedEvent;
import events.ThemeAppliedEvent;
import events.ThemeDeletedEvent;
import events.ThemeDownloadEvent;
import events.ThemeHistoryEvent;
import events.ThemeRefreshEvent;
import events.ThemeUpdatedEvent;
import helper.ThemeHistoryManager;
import model.Theme;
import util.ThemeManager;

public class HistoryThemeFragment extends ThemeFragment {
    @Override
    public boolean isHistoryEnabled() {
        // The adapter reads this through its isHistoryMode override.
        return true;
    }

    @EventHandler
    public void onEvent(ThemeHistoryEvent event) {
        // Uses setData rather than updateData, then redraws.
        adapter.setData(loadThemes());
        refreshAdapter();
    }

    @EventHandler
    public void onEvent(ThemeRefreshEvent event) {
        refreshAdapter();
    }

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
        // The order of the three sources sets the display order, history first. A theme found in
        // more than one source appears once for each source, because nothing removes duplicates.
        List<Theme> themes = new ArrayList<>();
        themes.addAll(ThemeHistoryManager.getInstance().getHistoryThemes());
        themes.addAll(ThemeManager.getInstance().getThemes());
        themes.addAll(PresetThemes.getThemes(isThemeSettingShown()));
        return themes;
    }
}
