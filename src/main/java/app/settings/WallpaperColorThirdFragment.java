/*
 * Third page of the color wallpaper grid. It reuses the parent's layout, adapter, tap handling and
 * refresh rules, but supplies thumbnails and items 0021 through 0030 through its getThumbs and
 * getWallpapers overrides. The annotated event overrides only call the parent handlers.
 */
package app.settings;

import bus.EventHandler;
import events.StyleChangedEvent;
import events.ThemeAppliedEvent;
import events.ThemeDeletedEvent;
import events.ThemeHistoryEvent;
import model.WallpaperItem;
import tool.app.safe.applocker.R;

public class WallpaperColorThirdFragment extends WallpaperColorFragment {
    /**
     * Listed in the same order as wallpapers3, ten entries each.
     */
    public static final int[] THUMB_RES_3 = new int[]{
            R.drawable.wallpaper_thumb_0021,
            R.drawable.wallpaper_thumb_0022,
            R.drawable.wallpaper_thumb_0023,
            R.drawable.wallpaper_thumb_0024,
            R.drawable.wallpaper_thumb_0025,
            R.drawable.wallpaper_thumb_0026,
            R.drawable.wallpaper_thumb_0027,
            R.drawable.wallpaper_thumb_0028,
            R.drawable.wallpaper_thumb_0029,
            R.drawable.wallpaper_thumb_0030,
    };

    /**
     * Uses the inherited themeType and themeValue. Superclass fields initialize before this one,
     * so both are already set.
     */
    public final WallpaperItem[] wallpapers3 = new WallpaperItem[]{
            new WallpaperItem(themeType, themeValue, "0021"),
            new WallpaperItem(themeType, themeValue, "0022"),
            new WallpaperItem(themeType, themeValue, "0023"),
            new WallpaperItem(themeType, themeValue, "0024"),
            new WallpaperItem(themeType, themeValue, "0025"),
            new WallpaperItem(themeType, themeValue, "0026"),
            new WallpaperItem(themeType, themeValue, "0027"),
            new WallpaperItem(themeType, themeValue, "0028"),
            new WallpaperItem(themeType, themeValue, "0029"),
            new WallpaperItem(themeType, themeValue, "0030"),
    };


    /**
     * Each override only adds the annotation and delegates, so this page follows the parent's
     * flag-or-redraw rules.
     */
    @Override
    @EventHandler
    public void onEvent(StyleChangedEvent event) {
        super.onEvent(event);
    }

    @Override
    @EventHandler
    public void onEvent(ThemeHistoryEvent event) {
        super.onEvent(event);
    }

    @Override
    @EventHandler
    public void onEvent(ThemeDeletedEvent event) {
        super.onEvent(event);
    }

    @Override
    @EventHandler
    public void onEvent(ThemeAppliedEvent event) {
        super.onEvent(event);
    }

    /**
     * Overridden so the inherited initView builds this page from the third set.
     */
    @Override
    public int[] getThumbs() {
        return WallpaperColorThirdFragment.THUMB_RES_3;
    }

    /**
     * Must stay the same length and order as THUMB_RES_3, since both arrays reach the adapter
     * together.
     */
    @Override
    public WallpaperItem[] getWallpapers() {
        return wallpapers3;
    }

}
