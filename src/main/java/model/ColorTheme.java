package model;

/**
 * A theme whose look is a solid-colour wallpaper.
 */
public class ColorTheme extends Theme {
}
