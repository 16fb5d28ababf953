/*
 * Hosts CustomThemesFragment through PageHostActivity.setUp and gives that page two actions. One
 * creates a custom theme in ThemeManager. The other makes a named theme current in UnlockModeStore
 * and records it in ThemeHistoryManager. Both post two events on the event bus afterwards, so that
 * screens subscribed to them can refresh.
 */
package com.prisario.lock.activity;

import android.os.Bundle;

import com.prisario.lock.activity.base.PageHostActivity;

import java.util.ArrayList;
import java.util.List;

import app.settings.CustomThemesFragment;
import event.CustomThemeListEvent;
import event.EventBus;
import event.ThemeChangeEvent;
import events.ThemeAddedEvent;
import events.ThemeAppliedEvent;
import helper.ThemeHistoryManager;
import helper.UnlockModeStore;
import model.Theme;
import tool.app.safe.applocker.R;
import util.ThemeManager;

/**
 * Hosts the custom themes grid: makes custom themes and applies them.
 */
public class CustomThemesActivity extends PageHostActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp(R.layout.activity_theme_page_host, R.string.theme_custom_title, new CustomThemesFragment());
    }

    /**
     * Public so the hosted page can ask for its toolbar to be redrawn; updateToolbar itself
     * belongs to PageHostActivity.
     */
    public void refreshToolbar() {
        updateToolbar();
    }

    /**
     * Makes a custom theme for the current unlock mode, named "Custom N" with the first N not in
     * use, on the first colour wallpaper.
     */
    public void createCustomTheme() {
        // All theme names, not only the custom ones, take part in the uniqueness check.
        List<String> names = new ArrayList<>();
        for (Theme theme : ThemeManager.getInstance().getThemes()) {
            names.add(theme.getName());
        }
        int number = 1;
        // The candidate is formatted with the same string resource each time. If the names
        // formatted from 1 and 2 are taken, the loop stops at 3. If only 2 is taken, it stops at
        // 1.
        while (names.contains(getString(R.string.theme_custom_name, number))) {
            number++;
        }
        // The new theme takes the current unlock mode's theme type, the custom source, an empty
        // string argument, and the first colour wallpaper key.
        ThemeManager.getInstance().addTheme(new Theme(getString(R.string.theme_custom_name, number), UnlockModeStore.getThemeType(),
                Theme.SOURCE_CUSTOM, "", "wallpaper_thumb_0001"));
        // Two events are posted, one for the custom list and one for an added theme, so
        // subscribers of either are told.
        EventBus.getDefault().post(new CustomThemeListEvent());
        EventBus.getDefault().post(new ThemeAddedEvent());
    }

    /**
     * Makes the named theme the lock's current one and puts it first in the history.
     */
    public void applyTheme(String name) {
        // The theme is stored first, so subscribers to the events posted below see the new current
        // theme.
        UnlockModeStore.setTheme(name);
        ThemeHistoryManager.getInstance().add(name);
        EventBus.getDefault().post(new ThemeChangeEvent());
        EventBus.getDefault().post(new ThemeAppliedEvent());
    }
}
