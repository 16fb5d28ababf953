/*
 * A pair of callbacks: one receives the tapped colour wallpaper with its view, and the other
 * supplies the style to highlight.
 */
package listener;

import android.view.View;

import model.WallpaperItem;

/**
 * Hears taps on colour wallpapers and names the style to mark as selected.
 */
public interface ColorClickListener {

    void onColorClick(View view, WallpaperItem wallpaper);

    String getSelectedStyle();
}
