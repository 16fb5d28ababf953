/*
 * Holds a static switch that is read at run time. It is a mutable field, not a compile-time
 * constant.
 */
package config;

/**
 * Build-time switches.
 */
public final class BuildFlags {
    /**
     * Whether the battery saver row shows the short notice instead of the accessibility guide.
     */
    public static boolean useNoticeDialog = false;

    private BuildFlags() {
    }
}
