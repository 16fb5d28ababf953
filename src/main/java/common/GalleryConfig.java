/*
 * Static fields that the vault screens read and write directly. Nothing here persists them, so
 * each process starts from these defaults, such as three columns.
 */
package common;

/**
 * The vault's display settings in force in this process.
 */
public final class GalleryConfig {
    public static final int VIEW_MODE_LIST = 0;
    public static final int VIEW_MODE_GRID = 1;
    public static int displayMode;
    public static int sortMode;
    public static int displayColumns = 3;
    public static boolean showSecurityTip = true;

    private GalleryConfig() {
    }
}
