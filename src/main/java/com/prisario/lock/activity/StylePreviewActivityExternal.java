/*
 * Its three-argument static open hides the parent's and opens the external preview screen with
 * external set to true. Static methods are chosen by the class they are called through, so
 * StylePreviewActivity.open still opens the normal screen.
 */
package com.prisario.lock.activity;

import android.content.Context;

import model.Theme;
import model.WallpaperItem;

/**
 * The style preview opened from the external theme screens.
 */
public class StylePreviewActivityExternal extends StylePreviewActivity {

    public static void open(Context context, Theme theme, WallpaperItem wallpaper) {
        open(context, true, theme, wallpaper);
    }
}
