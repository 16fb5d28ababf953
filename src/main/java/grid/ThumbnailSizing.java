/*
 * Splits a width among columns after subtracting columns + 1 gaps, rounding down. Columns must be
 * above zero.
 */
package grid;

/**
 * The side of a grid's thumbnails: the width shared by the columns, less the spacing around them.
 */
public class ThumbnailSizing {
    private final int spacing;

    public ThumbnailSizing(int spacing) {
        this.spacing = spacing;
    }

    public int getItemSize(int width, int columns) {
        // Example: spacing 10, width 1000, 3 columns gives (1000 - 40) / 3 = 320. A negative
        // result is clamped to 0.
        return Math.max(0, (width - spacing * (columns + 1)) / columns);
    }
}
