/*
 * Shows nine theme pages in a ViewPager whose tabs take their titles from a string array. It
 * builds on PageHostActivity: setUp gets a null page, and getCurrentPage returns the pager's
 * current page, so the shared toolbar acts on whichever tab is selected and is redrawn on each tab
 * change. It also helps the pages by redrawing the colour lists and opening the preview of a
 * custom theme, where isExternalMode decides which preview screen opens.
 */
package com.prisario.lock.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.prisario.lock.activity.base.PageHostActivity;

import java.util.Arrays;
import java.util.List;

import app.settings.AmbilightThemeFragment;
import app.settings.AnimalThemeFragment;
import app.settings.CustomThemesFragment;
import app.settings.DreamlandThemeFragment;
import app.settings.HistoryThemeFragment;
import app.settings.ThemeFragment;
import app.settings.WallpaperColorFragment;
import app.settings.WallpaperColorSecondFragment;
import app.settings.WallpaperColorThirdFragment;
import model.Theme;
import page.BasePageFragment;
import tool.app.safe.applocker.R;
import util.ThemeManager;

/**
 * The theme pages in tabs under a toolbar.
 */
public class ThemeSettingActivity extends PageHostActivity {
    /**
     * One new instance per tab, in tab order. The string array theme_setting_tabs must have at
     * least as many entries, because the titles are looked up by position.
     */
    private final List<BasePageFragment> pages = Arrays.asList(new ThemeFragment(), new HistoryThemeFragment(),
            new AmbilightThemeFragment(), new AnimalThemeFragment(), new DreamlandThemeFragment(), new CustomThemesFragment(),
            new WallpaperColorFragment(), new WallpaperColorSecondFragment(), new WallpaperColorThirdFragment());
    private ViewPager pager;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ThemeSettingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After super.onCreate has restored the fragments, each new page is swapped for the
        // restored one of the same class. The adapter then hands out the instances the fragment
        // manager already holds.
        pages.replaceAll(this::restored);
        // A null page: this screen manages its own pages, so setUp adds none to a container.
        setUp(R.layout.activity_theme_setting, R.string.theme_setting_title, null);
        String[] titles = getResources().getStringArray(R.array.theme_setting_tabs);
        pager = findViewById(R.id.theme_pager);
        // Only the selected page is resumed; the others are held at a lower lifecycle state.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Indexes the titles by page position, so the array must cover every page.
                return titles[position];
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The toolbar's action and select-all always reflect the newly selected page.
                updateToolbar();
            }
        });
        ((TabLayout) findViewById(R.id.theme_tabs)).setupWithViewPager(pager);
    }

    @Override
    protected BasePageFragment getCurrentPage() {
        // The pages list is in the pager's order, so the pager index picks the right page.
        return pages.get(pager.getCurrentItem());
    }

    /**
     * The external subclass returns true; openWallpaperEditorByName passes this on to the preview.
     */
    public boolean isExternalMode() {
        return false;
    }

    public void updateToolbarForCurrentPage() {
        updateToolbar();
    }

    /**
     * Redraws the colour pages that are shown.
     */
    public void refreshColorAdapter() {
        for (BasePageFragment page : pages) {
            // instanceof also matches subclasses of WallpaperColorFragment. Pages whose views are
            // not built yet have a null view and are skipped.
            if (page instanceof WallpaperColorFragment && page.getView() != null) {
                RecyclerView colors = page.getView().findViewById(R.id.recycler_view_color);
                // Expects the page's view to hold recycler_view_color with an adapter already set.
                colors.getAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * Opens the preview of the named custom theme, where its wallpaper is shown.
     */
    public void openWallpaperEditorByName(String name) {
        // Opens the first custom theme with the exact name; if none matches, nothing happens.
        for (Theme theme : ThemeManager.getInstance().getCustomThemes()) {
            if (theme.getName().equals(name)) {
                // A null wallpaper makes the preview show the theme's own image.
                StylePreviewActivity.open(this, isExternalMode(), theme, null);
                return;
            }
        }
    }
}
