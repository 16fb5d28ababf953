/*
 * A theme counts as downloaded only when its source equals Theme.SOURCE_DOWNLOAD. Putting the
 * constant first means a null source reads as false.
 */
package filter;

import model.Theme;

/**
 * Tells the downloaded themes from the others.
 */
public final class ThemeFilter {
    private ThemeFilter() {
    }

    public static boolean isDownloaded(Theme theme) {
        return Theme.SOURCE_DOWNLOAD.equals(theme.getSource());
    }
}
