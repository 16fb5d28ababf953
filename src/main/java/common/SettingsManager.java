/*
 * Typed getters and setters over AppSettings keys for the vault. Each getter supplies the default
 * used when nothing is stored, such as sort mode 3 (newest first) and the grid view. Only
 * setDisplayColumns() also updates the in-process GalleryConfig. The other setters only persist.
 */
package common;

import helper.AppSettings;

/**
 * The vault's stored display settings.
 */
public class SettingsManager {
    private static final SettingsManager INSTANCE = new SettingsManager();

    public static SettingsManager getInstance() {
        return INSTANCE;
    }

    private static AppSettings settings() {
        return AppSettings.getInstance();
    }

    public int getDisplayMode() {
        return settings().getInt("vault_display_mode", 0);
    }

    /**
     * The pictures' order: 0 name, 1 name reversed, 2 oldest first, 3 newest first.
     */
    public int getSortMode() {
        return settings().getInt("vault_sort_mode", 3);
    }

    public void setSortMode(int mode) {
        settings().putInt("vault_sort_mode", mode);
    }

    /**
     * The folders' order: 1 by album (name), 2 by privacy time.
     */
    public int getSortType() {
        // Defaults to 2, so folders are ordered by privacy time until the user picks an order.
        return settings().getInt("vault_sort_type", 2);
    }

    public void setSortType(int type) {
        settings().putInt("vault_sort_type", type);
    }

    public int getDisplayColumns() {
        // The default of 3 matches GalleryConfig's initial column count.
        return settings().getInt("vault_display_columns", 3);
    }

    /**
     * Stores the columns and puts them in force.
     */
    public void setDisplayColumns(int columns) {
        settings().putInt("vault_display_columns", columns);
        GalleryConfig.displayColumns = columns;
    }

    public int getViewMode() {
        // The default comes from the GalleryConfig constant, so it follows any change to
        // VIEW_MODE_GRID.
        return settings().getInt("vault_view_mode", GalleryConfig.VIEW_MODE_GRID);
    }

    public void setViewMode(int mode) {
        settings().putInt("vault_view_mode", mode);
    }

    public int getSecurityTipCount() {
        return settings().getInt("vault_security_tip_count", 0);
    }

    public void setSecurityTipCount(int count) {
        settings().putInt("vault_security_tip_count", count);
    }
}
