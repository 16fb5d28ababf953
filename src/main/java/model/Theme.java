/*
 * Mutable bean for a lock-screen theme, filled either by the five-argument constructor or by the
 * empty one plus setters. The SOURCE_ constants are the values for source; ThemeGroupStore builds
 * built-in themes with SOURCE_ASSETS. Nothing here checks the fields, so any of them may be null.
 */
package model;

/**
 * A lock-screen theme: its name, the lock type it is for (pattern or number), where it comes
 * from (assets for the built-in ones, custom for the user's own, download for the downloaded
 * ones), its group and its preview image.
 */
public class Theme {
    /**
     * ThemeGroupStore gives every built-in theme this source, along with the image named in its
     * row.
     */
    public static final String SOURCE_ASSETS = "assets";
    public static final String SOURCE_CUSTOM = "custom";
    public static final String SOURCE_DOWNLOAD = "download";

    private String name;
    private String type;
    private String source;
    /**
     * The five-argument constructor does not set value, so it stays null until setValue is called.
     */
    private String value;
    private String group;
    private String image;

    /**
     * Leaves every field null until the setters fill it.
     */
    public Theme() {
    }

    public Theme(String name, String type, String source, String group, String image) {
        this.name = name;
        this.type = type;
        this.source = source;
        this.group = group;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    /**
     * The preview image; the thumbnail and the full image are one placeholder here.
     */
    public String getImage(boolean thumbnail) {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * The key of the theme's image in an image cache; the images here are the app's own drawables,
     * which need none, so loaders key them by the theme's name.
     */
    public String getCacheKey() {
        // Callers must cope with a null key.
        return null;
    }
}
