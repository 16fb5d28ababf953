/*
 * Second page of the color wallpaper grid. It reuses the parent's layout, adapter, tap handling
 * and refresh rules, but supplies thumbnails and items 0011 through 0020 through its getThumbs and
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

public class WallpaperColorSecondFragment extends WallpaperColorFragment {
    /**
     * Listed in the same order as wallpapers2, ten entries each.
     */
    public static final int[] THUMB_RES_2 = new int[]{
            R.drawable.wallpaper_thumb_0011,
            R.drawable.wallpaper_thumb_0012,
            R.drawable.wallpaper_thumb_0013,
            R.drawable.wallpaper_thumb_0014,
            R.drawable.wallpaper_thumb_0015,
            R.drawable.wallpaper_thumb_0016,
            R.drawable.wallpaper_thumb_0017,
            R.drawable.wallpaper_thumb_0018,
            R.drawable.wallpaper_thumb_0019,
            R.drawable.wallpaper_thumb_0020,
    };

    /**
     * Uses the inherited themeType and themeValue. Superclass fields initialize before this one,
     * so both are already set.
     */
    public final WallpaperItem[] wallpapers2 = new WallpaperItem[]{
            new WallpaperItem(themeType, themeValue, "0011"),
            new WallpaperItem(themeType, themeValue, "0012"),
            new WallpaperItem(themeType, themeValue, "0013"),
            new WallpaperItem(themeType, themeValue, "0014"),
            new WallpaperItem(themeType, themeValue, "0015"),
            new WallpaperItem(themeType, themeValue, "0016"),
            new WallpaperItem(themeType, themeValue, "0017"),
            new WallpaperItem(themeType, themeValue, "0018"),
            new WallpaperItem(themeType, themeValue, "0019"),
            new WallpaperItem(themeType, themeValue, "0020"),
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
     * Overridden so the inherited initView builds this page from the second set.
     */
    @Override
    public int[] getThumbs() {
        return WallpaperColorSecondFragment.THUMB_RES_2;
    }

    /**
     * Must stay the same length and order as THUMB_RES_2, since both arrays reach the adapter
     * together.
     */
    @Override
    public WallpaperItem[] getWallpapers() {
        return wallpapers2;
    }

}
