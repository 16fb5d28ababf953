/*
 * First page of a 5-column grid of color wallpaper thumbnails. initView passes getThumbs and
 * getWallpapers to a ColorAdapter. Subclasses override both to show another set. A tap builds a
 * new ColorTheme and opens one of the two preview activities, depending on external mode.
 * ThemeHistoryEvent redraws at once, while style, delete and apply events only set dataChanged,
 * which the next onResume uses to redraw.
 */
package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisario.lock.activity.StylePreviewActivity;
import com.prisario.lock.activity.StylePreviewActivityExternal;
import com.prisario.lock.activity.ThemeSettingActivity;

import adapter.WallpaperAdapters;
import bus.EventHandler;
import events.StyleChangedEvent;
import events.ThemeAppliedEvent;
import events.ThemeDeletedEvent;
import events.ThemeHistoryEvent;
import helper.StyleHelper;
import helper.UnlockModeStore;
import listener.ColorClickListener;
import model.ColorTheme;
import model.Theme;
import model.WallpaperItem;
import page.BasePageFragment;
import tool.app.safe.applocker.R;

public class WallpaperColorFragment extends BasePageFragment {

    /**
     * Listed in the same order as wallpapers, 0001 through 0010, with ten entries in each array.
     */
    public static final int[] THUMB_RES_1 = new int[]{
            R.drawable.wallpaper_thumb_0001,
            R.drawable.wallpaper_thumb_0002,
            R.drawable.wallpaper_thumb_0003,
            R.drawable.wallpaper_thumb_0004,
            R.drawable.wallpaper_thumb_0005,
            R.drawable.wallpaper_thumb_0006,
            R.drawable.wallpaper_thumb_0007,
            R.drawable.wallpaper_thumb_0008,
            R.drawable.wallpaper_thumb_0009,
            R.drawable.wallpaper_thumb_0010,
    };

    /**
     * Instance fields initialize in declaration order, so themeType and themeValue are set before
     * the wallpaper array below uses them. Both read the unlock mode once, when the fragment is
     * constructed.
     */
    public final String themeType = UnlockModeStore.isPatternMode() ? UnlockModeStore.PATTERN_TYPE : UnlockModeStore.NUMBER_TYPE;
    public final String themeValue = UnlockModeStore.isPatternMode() ? "pattern" : "number";
    public final WallpaperItem[] wallpapers = new WallpaperItem[]{
            new WallpaperItem(themeType, themeValue, "0001"),
            new WallpaperItem(themeType, themeValue, "0002"),
            new WallpaperItem(themeType, themeValue, "0003"),
            new WallpaperItem(themeType, themeValue, "0004"),
            new WallpaperItem(themeType, themeValue, "0005"),
            new WallpaperItem(themeType, themeValue, "0006"),
            new WallpaperItem(themeType, themeValue, "0007"),
            new WallpaperItem(themeType, themeValue, "0008"),
            new WallpaperItem(themeType, themeValue, "0009"),
            new WallpaperItem(themeType, themeValue, "0010"),
    };

    /**
     * Built in initView. onResume and the ThemeHistoryEvent handler use it without a null check.
     */
    protected WallpaperAdapters.ColorAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wallpaper_color;
    }

    @Override
    protected void initView(View rootView, LayoutInflater layoutInflater, Bundle savedInstanceState) {
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view_color);
        // getThumbs and getWallpapers are overridable. Subclass fields are set during
        // construction, before initView runs, so an override's arrays are ready here.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 5));


        adapter = new WallpaperAdapters.ColorAdapter(activity, getThumbs(), getWallpapers()) {
            @Override
            public int getItemLayout() {
                return R.layout.item_color_background_as;
            }
        };
        adapter.setListener(new ColorClickListener() {
            @Override
            public void onColorClick(final View view,final WallpaperItem wallpaper) {
                // A new theme is built on each tap. Its type and value re-read the unlock mode.
                Theme style = new ColorTheme();
                style.setType(UnlockModeStore.getThemeType());
                style.setSource("assets");
                style.setValue(UnlockModeStore.isPatternMode() ? "pattern" : "number");

                // External mode, which is only possible under ThemeSettingActivity, routes to the
                // external preview activity.
                if (isThemeSettingShown()) {
                    StylePreviewActivityExternal.open(activity, style, wallpaper);
                } else {
                    StylePreviewActivity.open(activity, style, wallpaper);
                }
            }

            @Override
            public String getSelectedStyle() {
                // Read from StyleHelper on every call rather than cached.
                return StyleHelper.getSelectedStyle();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @EventHandler
    public void onEvent(StyleChangedEvent event) {
        // Only flags the change. The next onResume redraws.
        dataChanged = true;
    }

    @EventHandler
    public void onEvent(ThemeHistoryEvent event) {
        adapter.notifyDataSetChanged();
    }

    @EventHandler
    public void onEvent(ThemeDeletedEvent event) {
        dataChanged = true;

    }

    @EventHandler
    public void onEvent(ThemeAppliedEvent event) {
        dataChanged = true;
    }

    /**
     * A field of its own, separate from BaseThemeFragment.dataChanged, because this class does not
     * extend it.
     */
    protected boolean dataChanged = false;

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the redraw, so many events between two resumes cause only one
        // redraw.
        if (dataChanged) {
            dataChanged = false;
            adapter.notifyDataSetChanged();
        }
    }

    public int[] getThumbs() {
        return WallpaperColorFragment.THUMB_RES_1;
    }

    public WallpaperItem[] getWallpapers() {
        return wallpapers;
    }

    public boolean isThemeSettingShown() {
        // True only when the host is ThemeSettingActivity and that activity reports external mode.
        if (activity instanceof ThemeSettingActivity) {
            return ((ThemeSettingActivity) activity).isExternalMode();
        }
        return false;
    }
}
