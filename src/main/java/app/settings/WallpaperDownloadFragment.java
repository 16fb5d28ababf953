/*
 * Lists only the themes that ThemeFilter reports as downloaded, from ThemeManager and from the
 * presets, in its own layout. Selection is enabled, so the base class's select-and-delete flow
 * works here. Unlike the base, a download event reloads the list at once, and a style change sets
 * the refresh flag.
 */
package app.settings;

import java.util.ArrayList;
import java.util.List;

import bus.EventHandler;
import events.StyleChangedEvent;
import events.ThemeAddedEvent;
import events.ThemeAppliedEvent;
import events.ThemeDeletedEvent;
import events.ThemeDownloadEvent;
import events.ThemeUpdatedEvent;
import filter.ThemeFilter;
import model.Theme;
import util.ThemeManager;
import tool.app.safe.applocker.R;

public class WallpaperDownloadFragment extends BaseThemeFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wallpaper_download_as;
    }

    @EventHandler
    public void onEvent(StyleChangedEvent event) {
        dataChanged = true;
    }

    @Override
    @EventHandler
    public void onEvent(ThemeDownloadEvent event) {
        dataChanged = true;
        adapter.updateData(loadThemes(), false);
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

    /**
     * Read once in initRecyclerView, when the adapter is configured.
     */
    @Override
    public boolean isSelectionEnabled() {
        return true;
    }

    @Override
    public List<Theme> loadThemes() {
        // Filtered ThemeManager themes come first, then the filtered preset themes for the current
        // external mode. A theme that ThemeFilter rejects is left out of the list.
        List<Theme> themes = new ArrayList<>();
        for (Theme theme : ThemeManager.getInstance().getThemes()) {
            if (ThemeFilter.isDownloaded(theme)) {
                themes.add(theme);
            }
        }
        for (Theme theme : PresetThemes.getThemes(isThemeSettingShown())) {
            if (ThemeFilter.isDownloaded(theme)) {
                themes.add(theme);
            }
        }
        return themes;
    }
}
