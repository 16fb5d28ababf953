/*
 * Immutable wallpaper record whose image name is derived from its name field.
 */
package model;

/**
 * A wallpaper for a lock type (pattern or number): its name picks its image, wallpaper_thumb_NAME.
 */
public class WallpaperItem {
    public final String type;
    public final String value;
    public final String name;

    public WallpaperItem(String type, String value, String name) {
        this.type = type;
        this.value = value;
        this.name = name;
    }

    public String getImage() {
        // For example, name "blue" gives "wallpaper_thumb_blue", and a null name gives
        // "wallpaper_thumb_null".
        return "wallpaper_thumb_" + name;
    }
}
